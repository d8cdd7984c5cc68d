/*
 * Argument and null checks that throw with a message built by a small %s formatter; the message is
 * formatted only when a check fails.
 */
package com.stepstone.apprating.preconditions

object Preconditions {

    /**
     * Returns the reference typed as non-null, so callers can check and assign in one expression.
     */
    fun <T> checkNotNull(reference: T?, errorMessageTemplate: String, vararg errorMessageArgs: Any): T {
        if (reference == null) {
            throw NullPointerException(format(errorMessageTemplate, *errorMessageArgs))
        }

        return reference
    }

    /**
     * Replaces each `%s` in [template] with the next argument; arguments left over are appended in square brackets.
     */
    fun format(template: String, vararg args: Any): String {
        // The capacity is only a size guess of 16 characters per argument; the builder grows past
        // it if needed.
        val builder = StringBuilder(template.length + args.size * 16)
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template.substring(templateStart, placeholderStart))
            builder.append(args[i++])
            templateStart = placeholderStart + 2
        }
        // Example: "a %s b %s" with 1, 2, 3 gives "a 1 b 2 [3]"; with no arguments the template is
        // copied unchanged, %s included.
        builder.append(template.substring(templateStart))

        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append("]")
        }

        return builder.toString()
    }

    fun checkArgument(expression: Boolean, template: String, vararg args: Any) {
        if (!expression) {
            throw IllegalArgumentException(format(template, *args))
        }
    }
}
