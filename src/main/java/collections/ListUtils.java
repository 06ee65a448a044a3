package collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List helpers for the CFM capture screen.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /**
     * A new list with the items of list in their natural order. Items that have no natural order
     * (not Comparable) keep the order they were given in.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> List<T> sorted(List<T> list) {
        List<T> copy = new ArrayList<>(list);
        if (!copy.isEmpty() && copy.get(0) instanceof Comparable) {
            Collections.sort((List) copy);
        }
        return copy;
    }
}
