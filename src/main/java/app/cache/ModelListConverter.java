package app.cache;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method here returns null for null input, unlike ModelMapper's list helpers, which return
 * empty lists.
 */
public class ModelListConverter {

    /**
     * Used to parse {@link List}&lt;StringRealmObject&gt; to {@link List}&lt;String&gt;
     *
     * @param list to be parsed
     * @return parsed list or null if the given arg is null
     */
    public static List<String> toStringList(List<StringRealmObject> list) {
        if (list == null) {
            return null;
        }
        // Pre-sized to the input length because each element maps to exactly one string.
        List<String> converted = new ArrayList<>(list.size());
        for (StringRealmObject object : list) {
            converted.add(object.getString());
        }
        return converted;
    }

    /**
     * Used to to transform generic {@link List}&lt;T&gt; to {@link RealmList}&lt;T&gt; of the same type
     *
     * @param list :&lt;T extends {@link RealmObject}&gt;
     *             to be transformated
     * @param <T>  generic realm model obj
     * @return {@link RealmList}&lt;T&gt; from the given list argument or null if list argument was null
     */
    public static <T extends RealmObject> RealmList<T> toRealmList(List<T> list) {
        if (list == null) {
            return null;
        }
        RealmList<T> convertedList = new RealmList<>();
        for (T object : list) {
            // The given instances are added as they are; no new objects are created here.
            convertedList.add(object);
        }
        return convertedList;
    }

    /**
     * Used to parse {@link List}&lt;String&gt; to {@link RealmList}&lt;StringRealmObject&gt;
     *
     * @param list with string values to be parsed to {@link RealmList}&lt;StringRealmObject&gt;
     * @return parsed list or null if the given arg is null
     */
    public static RealmList<StringRealmObject> toRealmStringList(List<String> list) {
        if (list == null) {
            return null;
        }
        RealmList<StringRealmObject> realmList = new RealmList<>();
        for (String string : list) {
            // Each string gets its own wrapper, so duplicate strings become separate objects and a
            // null string is wrapped as null.
            StringRealmObject value = new StringRealmObject();
            value.setString(string);
            realmList.add(value);
        }
        return realmList;
    }
}
