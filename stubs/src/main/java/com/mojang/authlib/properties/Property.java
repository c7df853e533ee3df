/*
 * Stand-in for com.mojang.authlib.properties.Property of authlib: a named profile value with an
 * optional signature.
 */
package com.mojang.authlib.properties;

public class Property {
    private final String name;
    private final String value;
    private final String signature;

    public Property(final String name, final String value) {
        this(name, value, null);
    }

    public Property(final String name, final String value, final String signature) {
        this.name = name;
        this.value = value;
        this.signature = signature;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public String getSignature() {
        return this.signature;
    }

    @Override
    public String toString() {
        return this.name + '=' + this.value;
    }
}
