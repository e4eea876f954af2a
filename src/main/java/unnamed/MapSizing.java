package unnamed;

public final class MapSizing {
    // The capacity at which a map with the default load factor of 0.75 holds n entries without growing.
    public static int capacityFor(int n) {
        if (n < 3) {
            return n + 1;
        }
        return n < 1073741824 ? (int) ((n / 0.75f) + 1.0f) : Integer.MAX_VALUE;
    }
}
