// Stand-in for MapLibre Android (see org/maplibre/android/MapLibre.java): an expression is its
// operator and arguments, as in the style specification.
package org.maplibre.android.style.expressions;

public class Expression {
    private final String operator;
    private final Object[] arguments;

    public Expression(String operator, Expression... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    private Expression(String operator, Object literal) {
        this.operator = operator;
        this.arguments = new Object[] {literal};
    }

    public static Expression get(String key) {
        return new Expression("get", (Object) key);
    }
}
