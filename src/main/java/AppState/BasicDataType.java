/*
 * Holds only string constants; each value is the exact key of one basic-data list, so changing a
 * value changes which list it names.
 */
package AppState;

/**
 * Keys of the basic-data lists the server sends (the "keys" of the basic-data request).
 */
public class BasicDataType {

    public static final String EDUCATION = "education";
    public static final String INCOME = "income";
    public static final String MARRIAGE = "marriage";
    public static final String MARRIAGE_TIME = "marriageTime";
    public static final String HOBBY = "hobby";
}
