// Stand-in for DataFixerUpper's Either: holds a left or a right value.
package com.mojang.datafixers.util;

import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;

    private Either(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public <T> T map(Function<? super L, ? extends T> leftMapper, Function<? super R, ? extends T> rightMapper) {
        // Null left runs rightMapper here, unlike DataFixerUpper's Left.
        return left != null ? leftMapper.apply(left) : rightMapper.apply(right);
    }
}
