// Stand-in for Minecraft's rule processor: rules that replace template blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.google.common.collect.ImmutableList;
import com.meldelor.emistructures.mixin.RuleProcessorAccessor;

import java.util.List;

public class RuleProcessor extends StructureProcessor implements RuleProcessorAccessor {
    private final ImmutableList<ProcessorRule> rules;

    public RuleProcessor(List<ProcessorRule> rules) {
        this.rules = ImmutableList.copyOf(rules);
    }

    @Override
    public ImmutableList<ProcessorRule> emiStructures$getRules() {
        return rules;
    }
}
