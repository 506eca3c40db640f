// Stand-in for EMI's registry: keeps the categories and recipes that plug-ins add.
package dev.emi.emi.api;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;

import java.util.ArrayList;
import java.util.List;

public class EmiRegistry {
    public final List<EmiRecipeCategory> categories = new ArrayList<>();
    public final List<EmiRecipe> recipes = new ArrayList<>();

    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }
}
