/*
 * Maps integer error codes to a stable code string and a readable description; only 2 and 3 have
 * their own entries.
 */
package unnamed;

public final class ErrorCodes {
    public static String toCode(int error) {
        switch (error) {
            case 2:
                return "LOCATION_UNAVAILABLE";
            case 3:
                return "LOCATION_SETTINGS_UNAVAILABLE";
            // Any other value, including 0 or negatives, falls back to the unknown case.
            default:
                return "UNKNOWN_ERROR";
        }
    }

    public static String toDescription(int error) {
        switch (error) {
            case 2:
                return "The last known location could not be retrieved.";
            case 3:
                return "The location settings could not be checked.";
            default:
                return "An unknown error occurred.";
        }
    }
}
