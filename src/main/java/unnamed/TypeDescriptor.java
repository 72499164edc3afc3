package unnamed;

import java.util.List;

/**
 * Describes a type by its name and nullability, plus indexed nested entries with names and
 * options.
 */
public interface TypeDescriptor {
    abstract List getAnnotations();
    abstract int getCount();
    abstract Object getTypeRef();
    abstract boolean isNullable();
    abstract boolean isRequiredAt(int index);
    abstract boolean isRepeated();
    int indexOfName(String name);

    String getName();

    TypeDescriptor getNestedAt(int i);

    String getNameAt(int i);

    List getOptionsAt(int i);
}
