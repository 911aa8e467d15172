/*
 * Supplies firstNonNull and a toString builder. toStringHelper starts a ToStringHelper named after
 * the object's simple class name, and the add methods append name/value nodes to a linked list.
 * toString then renders those nodes in insertion order as Name{a=1, b}.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ObjectUtils {

    public static <T> T firstNonNull(T param, T fallback) {
        // Returns param when non-null, otherwise fallback; a null fallback then throws
        // NullPointerException with a message.
        return param != null ? param : Objects.requireNonNull(fallback, "Both parameters are null");
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        public final String className;
        /**
         * Sentinel node that is never rendered; real entries start at valueHead.next.
         */
        public final ValueHolder valueHead = new ValueHolder();
        /**
         * Last node, so appending takes constant time; it starts at the sentinel.
         */
        public ValueHolder tail;
        /**
         * When true, toString skips entries whose value is null; the constructor sets it false.
         */
        public boolean omitNullValues;

        public ToStringHelper(String className) {
            this.tail = valueHead;
            this.omitNullValues = false;
            this.className = ArgumentChecks.checkNotNull(className);
        }

        /**
         * The int is stored as its string form.
         */
        public ToStringHelper addInt(String name, int value) {
            return addNamedValue(name, String.valueOf(value));
        }

        public ToStringHelper addValue(String name, Object value) {
            return addNamedValue(name, value);
        }

        public final ValueHolder appendEntry() {
            ValueHolder valueHolder = new ValueHolder();
            // Links the new node after the tail and advances tail to it in one statement.
            tail = tail.next = valueHolder;
            return valueHolder;
        }

        public final ToStringHelper addUnnamedValue(Object value) {
            appendEntry().value = value;
            return this;
        }

        public final ToStringHelper addNamedValue(String name, Object value) {
            ValueHolder valueHolder = appendEntry();
            valueHolder.value = value;
            valueHolder.name = ArgumentChecks.checkNotNull(name);
            return this;
        }

        public ToStringHelper addValueOnly(Object value) {
            return addUnnamedValue(value);
        }

        /**
         * Example: Foo with addInt("a", 1), addValueOnly(null) and addValue("b", new int[]{1, 2})
         * renders "Foo{a=1, null, b=[1, 2]}".
         */
        @Override
        public String toString() {
            boolean omitNullValues = this.omitNullValues;
            String separator = "";
            StringBuilder builder = new StringBuilder(32);
            builder.append(className).append('{');
            for (ValueHolder valueHolder = valueHead.next; valueHolder != null; valueHolder = valueHolder.next) {
                Object value = valueHolder.value;
                if (!omitNullValues || value != null) {
                    builder.append(separator);
                    String name = valueHolder.name;
                    if (name != null) {
                        builder.append(name).append('=');
                    }
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the array lets deepToString format primitive and nested arrays
                        // alike; the 1 and length − 1 bounds then cut off its outer brackets.
                        Object[] objectArray = {value};
                        String arrayString = Arrays.deepToString(objectArray);
                        builder.append(arrayString, 1, arrayString.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    // Set only after an entry is written, so skipped nulls add no stray
                    // separators.
                    separator = ", ";
                }
            }
            return builder.append('}').toString();
        }

        public static final class ValueHolder {
            public String name;
            public Object value;
            public ValueHolder next;

            public ValueHolder() {
            }
        }
    }

}
