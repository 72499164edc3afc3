/*
 * Read-only description of a type: its name, nullability, repetition and annotations, plus
 * per-element names, options, nested descriptors and required flags looked up by index.
 */
package unnamed;

import java.util.List;

public interface TypeDescriptor {
    List getAnnotations();
    int getCount();
    Object getTypeRef();
    boolean isNullable();
    boolean isRequiredAt(int index);
    boolean isRepeated();
    int indexOfName(String name);

    String getName();

    TypeDescriptor getNestedAt(int i);

    String getNameAt(int i);

    List getOptionsAt(int i);
}
