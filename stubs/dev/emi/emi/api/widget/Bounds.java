// Stand-in for EMI's widget bounds.
package dev.emi.emi.api.widget;

public record Bounds(int x, int y, int width, int height) {}
