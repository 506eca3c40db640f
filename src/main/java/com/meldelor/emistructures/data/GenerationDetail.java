package com.meldelor.emistructures.data;

/** One labelled line of where and how a structure generates, for example "Dimension: Overworld". */
public record GenerationDetail(String label, String value) {}
