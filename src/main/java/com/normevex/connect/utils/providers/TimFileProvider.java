/*
 * Adds nothing to androidx FileProvider and inherits all of its behavior.
 */
package com.normevex.connect.utils.providers;

import androidx.core.content.FileProvider;

public class TimFileProvider extends FileProvider {
}
