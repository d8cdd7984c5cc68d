/*
 * Empty interface; implementing it adds no methods and no behavior.
 */
package com.normevex.connect.utils.module;

public interface LogMarker {
}
