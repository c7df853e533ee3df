/*
 * Stand-in for com.mojang.authlib.properties.Property of authlib: a profile value with an optional
 * signature (its name is the key it is stored under).
 */
package com.mojang.authlib.properties;

public class Property {
    private final String value;
    private final String signature;

    public Property(final String name, final String value, final String signature) {
        this.value = value;
        this.signature = signature;
    }

    public String getValue() {
        return this.value;
    }

    public String getSignature() {
        return this.signature;
    }
}
