/*
 * Renders message objects as indented text by reflection. appendMessage scans the message class's
 * declared instance methods and pairs getters with setters and has-methods. It passes each present
 * field to appendField in alphabetical getter order, followed by any unknown fields. appendField
 * expands lists and maps into repeated entries, converts names to snake_case, quotes and escapes
 * strings and byte sequences, and recurses into nested messages at two more spaces of indent
 * through appendIndent.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * A buffer of 80 spaces that appendIndent copies from in chunks.
     */
    public static final char[] SPACES;

    static {
        char[] spaces = new char[80];
        Arrays.fill(spaces, ' ');
        SPACES = spaces;
    }

    @SuppressWarnings("unchecked")
    public static void appendField(StringBuilder builder, int indent, String name, Object value) {
        // A list prints one entry per element under the same name, and a map prints one nested
        // key/value block per entry; empty collections print nothing.
        if (value instanceof List) {
            for (Object element : (List) value) {
                appendField(builder, indent, name, element);
            }
        } else if (value instanceof Map) {
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                appendField(builder, indent, name, entry);
            }
        } else {
            builder.append('\n');
            appendIndent(indent, builder);

            // Field names are printed in snake_case
            String fieldName;
            if (name.isEmpty()) {
                fieldName = name;
            } else {
                StringBuilder snakeCase = new StringBuilder();
                snakeCase.append(Character.toLowerCase(name.charAt(0)));

                // Each uppercase letter after the first gets an underscore, e.g. "userId" becomes
                // "user_id" and "URL" becomes "u_r_l"; the first letter is only lowercased.
                for (int index = 1; index < name.length(); ++index) {
                    char ch = name.charAt(index);
                    if (Character.isUpperCase(ch)) {
                        snakeCase.append("_");
                    }
                    snakeCase.append(Character.toLowerCase(ch));
                }

                fieldName = snakeCase.toString();
            }

            builder.append(fieldName);
            String finalValue;
            if (value instanceof String) {
                builder.append(": \"");
                String text = (String) value;
                // The scan records which characters need escaping; the first character outside
                // 32..126 abandons it and escapes the whole UTF-8 encoding instead.
                boolean hasDoubleQuote = false;
                boolean hasBackslash = false;
                boolean hasSingleQuote = false;
                int position = 0;

                while (true) {
                    if (position < text.length()) {
                        char current = text.charAt(position);
                        // Non-printable text is written as escaped UTF-8 bytes
                        if (current < 32 || current > 126) {
                            // fieldName is reused from here on to hold the finished value text
                            // appended below.
                            fieldName = PermissionCompat.escapeBytes(text.getBytes(StandardCharsets.UTF_8));
                            break;
                        }

                        if (current == 34) {
                            hasDoubleQuote = true;
                        } else if (current == 39) {
                            hasSingleQuote = true;
                        } else if (current == 92) {
                            hasBackslash = true;
                        }

                        ++position;
                        continue;
                    }

                    finalValue = text;
                    // Backslashes are doubled before quotes are escaped, so backslashes added for
                    // quotes are not doubled again; e.g. a"b becomes a\"b, not a\\\"b.
                    if (hasBackslash) {
                        finalValue = text.replace("\\", "\\\\");
                    }

                    if (hasSingleQuote) {
                        finalValue = finalValue.replace("'", "\\'");
                    }

                    if (hasDoubleQuote) {
                        finalValue = finalValue.replace("\"", "\\\"");
                    }

                    fieldName = finalValue;
                    break;
                }

                builder.append(fieldName);
                builder.append('\"');
            } else if (value instanceof ByteSequence) {
                builder.append(": \"");
                builder.append(PermissionCompat.escapeBytes(((ByteSequence) value).getBytes()));
                builder.append('\"');
            } else if (value instanceof BaseMessage) {
                builder.append(" {");
                appendMessage((BaseMessage) value, builder, indent + 2);
                builder.append("\n");
                appendIndent(indent, builder);
                builder.append("}");
            } else if (value instanceof Map.Entry) {
                int childIndent = indent + 2;
                builder.append(" {");
                Map.Entry mapEntry = (Map.Entry) value;
                appendField(builder, childIndent, "key", mapEntry.getKey());
                appendField(builder, childIndent, "value", mapEntry.getValue());
                builder.append("\n");
                appendIndent(indent, builder);
                builder.append("}");
            } else {
                // Other values print through their toString, e.g. an Integer 5 gives ": 5".
                builder.append(": ");
                builder.append(value);
            }
        }
    }

    public static void appendMessage(BaseMessage message, StringBuilder builder, int indent) {
        Set<String> setters = new HashSet<>();
        Map<String, Method> hasMethods = new HashMap<>();
        // The TreeMap orders fields by getter name, so the output order does not depend on the
        // order reflection returns methods in.
        TreeMap<String, Method> getters = new TreeMap<>();
        // getDeclaredMethods covers only the concrete class, so getters inherited from a
        // superclass are not printed.
        Method[] methodList = message.getClass().getDeclaredMethods();
        for(Method method : methodList) {
            if (!Modifier.isStatic(method.getModifiers())) {
                String name = method.getName();
                if (name.length() < 3) {
                    continue;
                }

                // Setters are recorded at any visibility and arity only to confirm that a field
                // exists; has- and get-methods must be public and take no arguments.
                if (method.getName().startsWith("set")) {
                    setters.add(method.getName());
                } else {
                    if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 0) {
                        continue;
                    }
                    if (method.getName().startsWith("has")) {
                        hasMethods.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getters.put(method.getName(), method);
                    }
                }
            }
        }

        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            String suffix = entry.getKey().substring(3);
            // A getItemsList returning java.util.List prints as field "items"; names ending in
            // OrBuilderList, and a bare getList, are not treated as repeated fields here.
            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    appendField(builder, indent, suffix.substring(0, suffix.length() - 4), BaseMessage.invokeGetter(getter, message));
                    continue;
                }
            }
            // A getLabelsMap returning java.util.Map prints as "labels"; deprecated map getters
            // fall through to the setter check below.
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                Method getter = entry.getValue();
                if (getter != null && getter.getReturnType().equals(Map.class)
                        && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
                    appendField(builder, indent, suffix.substring(0, suffix.length() - 3), BaseMessage.invokeGetter(getter, message));
                    continue;
                }
            }
            // A "...Bytes" getter is skipped when the plain getter of the same field exists
            if (setters.contains("set" + suffix)
                    && (!suffix.endsWith("Bytes") || !getters.containsKey("get" + suffix.substring(0, suffix.length() - 5)))) {
                // E.g. getNameBytes is skipped when getName exists, but it is printed when it is
                // the only getter that matches a setNameBytes.
                Method getter = entry.getValue();
                Method hasMethod = hasMethods.get("has" + suffix);
                if (getter != null) {
                    Object fieldValue = BaseMessage.invokeGetter(getter, message);
                    boolean present;
                    if (hasMethod == null) {
                        // Without a has-method, only non-default values are printed
                        if (fieldValue instanceof Boolean) {
                            present = (Boolean) fieldValue;
                        } else if (fieldValue instanceof Integer) {
                            present = (Integer) fieldValue != 0;
                        } else if (fieldValue instanceof Long) {
                            present = (Long) fieldValue != 0L;
                        } else if (fieldValue instanceof Float) {
                            // Comparing raw bits means -0.0 counts as set while +0.0 does not.
                            present = Float.floatToRawIntBits((Float) fieldValue) != 0;
                        } else if (fieldValue instanceof Double) {
                            present = Double.doubleToRawLongBits((Double) fieldValue) != 0L;
                        } else if (fieldValue instanceof String) {
                            present = !fieldValue.equals("");
                        } else if (fieldValue instanceof ByteSequence) {
                            present = !fieldValue.equals(ByteSequence.EMPTY);
                        } else if (fieldValue instanceof MessageWithDefaults) {
                            // A nested message counts as set unless it is the very object returned
                            // by dispatch(6, null), compared by identity.
                            BaseMessage defaultInstance = (BaseMessage) ((BaseMessage) (MessageWithDefaults) fieldValue).dispatch(6, null);
                            present = fieldValue != defaultInstance;
                        } else if (fieldValue instanceof Enum) {
                            present = ((Enum) fieldValue).ordinal() != 0;
                        } else {
                            present = true;
                        }
                    } else {
                        // With a has-method, its Boolean result alone decides, so an explicitly
                        // set default value still prints.
                        present = ((Boolean) BaseMessage.invokeGetter(hasMethod, message)).booleanValue();
                    }
                    if (present) {
                        appendField(builder, indent, suffix, fieldValue);
                    }
                }
            }
        }

        if(message.unknownFields != null) {
            for(int i = 0; i < message.unknownFields.count; ++i) {
                // Dropping the low three bits of each tag gives the field number, e.g. tag 42
                // gives 5.
                int fieldNumber = message.unknownFields.tags[i] >>> 3;
                appendField(builder, indent, String.valueOf(fieldNumber), message.unknownFields.values[i]);
            }
        }

    }

    public static void appendIndent(int indent, StringBuilder builder) {
        while(indent > 0) {
            byte multiplier = 80;
            // Spaces are appended in chunks of at most 80, e.g. an indent of 170 appends 80, 80
            // and then 10; a zero or negative indent appends nothing.
            if(indent <= 80) {
                multiplier = (byte) indent;
            }

            builder.append(SPACES, 0, multiplier);
            indent -= multiplier;
        }

    }

}
