/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.fenrolix.sticker;

public class MyClass {
}
