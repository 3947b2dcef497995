/*
 * Narrows a map of values using a JSON array of rules. filterByRules tries the rules in order, and
 * a rule is chosen when any object in its conditions array passes conditionsMatch, which tests
 * each condition key against the map with compareValues. For the chosen rule, ordinary entries are
 * copied unchanged, while rsb, rqb, rsh and rqh are cut down to the body paths (through
 * extractFields) or header names the rule lists, or are dropped. With no chosen rule, a copy
 * lacking those four keys is returned. Exceptions in the rule checks are printed and count as no
 * match.
 */
package app.net;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RuleEvaluator {

    // Applies the first rule whose conditions match; without a match the rule keys are stripped from a copy of the map.
    public static HashMap<String, Object> filterByRules(HashMap<String, Object> map, JSONArray jSONArray) {
        // These four keys are never copied as they are: under a chosen rule they are narrowed or
        // dropped, and in the fallback they are removed.
        ArrayList<String> arrayList = new ArrayList<>(Arrays.asList("rsb", "rqb", "rsh", "rqh"));
        HashMap<String, Object> hashMap = new HashMap<>();
        if (jSONArray != null) {
            try {
                if (jSONArray.length() > 0) {
                    // Rules are tried in array order and the first with a matching condition wins;
                    // later rules are never looked at.
                    for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i2);
                        // A rule without a conditions key can never be chosen.
                        if (jSONObject.has("conditions")) {
                            JSONArray jSONArray2 = jSONObject.getJSONArray("conditions");
                            // The conditions of one rule are alternatives, so the first object
                            // that passes selects the rule.
                            for (int i3 = 0; i3 < jSONArray2.length(); i3++) {
                                // A condition that is not a JSON object makes getJSONObject throw,
                                // which ends the whole search at the outer catch and leads to the
                                // fallback.
                                if (conditionsMatch(map, jSONArray2.getJSONObject(i3))) {
                                    // Copies the input entry by entry; keys outside the special
                                    // four reach the plain put at the end of the loop.
                                    for (Map.Entry<String, Object> next : map.entrySet()) {
                                        String str7 = next.getKey();
                                        if (arrayList.contains(str7) && map.containsKey(str7)) {
                                            try {
                                                // A special key is kept only if the rule lists a
                                                // non-empty array under the same name; otherwise
                                                // control reaches the continue below and the key is
                                                // left out.
                                                if (jSONObject.has(str7) && jSONObject.get(str7) instanceof JSONArray) {
                                                    JSONArray jSONArray3 = (JSONArray) jSONObject.get(str7);
                                                    if (jSONArray3.length() > 0) {
                                                        if (!str7.equals("rsh") && !str7.equals("rqh")) {
                                                            if (!str7.equals("rsb") && !str7.equals("rqb")) {
                                                                continue;
                                                            }
                                                            // bodies: keep only the listed field paths
                                                            Object obj = map.get(str7);
                                                            if (obj != null) {
                                                                // A value that is not a String throws
                                                                // ClassCastException here, which is caught below, so
                                                                // the key is dropped.
                                                                JSONObject fields = extractFields((String) obj, jSONArray3);
                                                                // An empty extraction leaves the key out rather than
                                                                // storing an empty object.
                                                                if (fields.length() > 0) {
                                                                    hashMap.put(str7, fields);
                                                                }
                                                            }
                                                            continue;
                                                        }
                                                        // headers: keep only the listed names, looked up in lower case
                                                        Object obj = map.get(str7);
                                                        // Header values must be a HashMap; any other type
                                                        // drops the key.
                                                        if (obj instanceof HashMap) {
                                                            HashMap<?, ?> hashMap2 = (HashMap<?, ?>) obj;
                                                            HashMap<String, Object> hashMap3 = new HashMap<>(hashMap2.size());
                                                            for (Map.Entry<?, ?> entry : hashMap2.entrySet()) {
                                                                // A key that is not a String throws here, before the
                                                                // inner try, so the catch further down drops the
                                                                // whole header key.
                                                                hashMap3.put((String) entry.getKey(), entry.getValue());
                                                            }
                                                            JSONObject jSONObject3 = new JSONObject();
                                                            HashMap<String, Object> hashMap4 = new HashMap<>();
                                                            try {
                                                                for (int i4 = 0; i4 < jSONArray3.length(); i4++) {
                                                                    // Only the rule's names are lower-cased, so a header
                                                                    // matches only if the map stores it in lower case:
                                                                    // rule "Content-Type" finds "content-type" but not
                                                                    // "Content-Type".
                                                                    String lowerCase = jSONArray3.getString(i4).toLowerCase();
                                                                    if (hashMap3.containsKey(lowerCase)) {
                                                                        hashMap4.put(lowerCase, hashMap3.get(lowerCase));
                                                                    }
                                                                }
                                                                if (!hashMap4.isEmpty()) {
                                                                    jSONObject3 = new JSONObject(hashMap4);
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            if (jSONObject3.length() > 0) {
                                                                hashMap.put(str7, jSONObject3);
                                                            }
                                                        }
                                                    }
                                                }
                                                continue;
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                                continue;
                                            }
                                        }
                                        hashMap.put(str7, map.get(str7));
                                    }
                                    // Returned at once, so later conditions and rules are not
                                    // evaluated.
                                    return hashMap;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
        // Fallback: HashMap.clone is shallow, so the copy shares value objects with the input; the
        // map must not be null, as this line is outside the try.
        Object clone = map.clone();
        if (clone instanceof HashMap) {
            HashMap<?, ?> cloneRequestArguments2 = (HashMap<?, ?>) clone;
            int i5 = 0;
            // An empty map skips the copy and returns the empty hashMap created at the start.
            if (!cloneRequestArguments2.isEmpty()) {
                hashMap = new HashMap<>(cloneRequestArguments2.size());
                for (Map.Entry<?, ?> entry2 : cloneRequestArguments2.entrySet()) {
                    hashMap.put((String) entry2.getKey(), entry2.getValue());
                }
                // Removing an absent key has no effect, so maps lacking some of the four keys are
                // handled.
                while (i5 < arrayList.size()) {
                    hashMap.remove(arrayList.get(i5));
                    i5++;
                }
            }
        }
        return hashMap;
    }

    /**
     * Tests a map value (obj) against a rule value (obj2) with the named operator; unknown
     * operators, type mismatches and any exception give false.
     */
    public static boolean compareValues(String str, Object obj, Object obj2) {
        try {
            // A String map value matches a rule value of "*" (surrounding spaces ignored) under
            // every operator, even an unknown one; a null or non-String map value never gets this
            // shortcut.
            if (obj instanceof String) {
                if (obj2 instanceof String) {
                    String str2 = (String) obj2;
                    if (!str2.trim().isEmpty() && str2.trim().equals("*")) {
                        return true;
                    }
                }
            }
            int r1;
            // Maps the operator to a case index by hash and then exact match: == and equal to 0
            // and 1, != to 2, > to 3, < to 4, >= to 5, <= to 6, contains to 7; anything else gets
            // -1, which skips the second switch and returns false.
            switch (str.hashCode()) {
                case 60:
                    if (str.equals("<")) {
                        r1 = 4;
                        break;
                    }
                    r1 = -1;
                    break;
                case 62:
                    if (str.equals(">")) {
                        r1 = 3;
                        break;
                    }
                    r1 = -1;
                    break;
                case 1084:
                    if (str.equals("!=")) {
                        r1 = 2;
                        break;
                    }
                    r1 = -1;
                    break;
                case 1921:
                    if (str.equals("<=")) {
                        r1 = 6;
                        break;
                    }
                    r1 = -1;
                    break;
                case 1952:
                    if (str.equals("==")) {
                        r1 = 0;
                        break;
                    }
                    r1 = -1;
                    break;
                case 1983:
                    if (str.equals(">=")) {
                        r1 = 5;
                        break;
                    }
                    r1 = -1;
                    break;
                case 96757556:
                    if (str.equals("equal")) {
                        r1 = 1;
                        break;
                    }
                    r1 = -1;
                    break;
                case -567445985:
                    if (str.equals("contains")) {
                        r1 = 7;
                        break;
                    }
                    r1 = -1;
                    break;
                default:
                    r1 = -1;
                    break;
            }
            switch (r1) {
                case 0:
                case 1:
                    // Uses equals, so the types must agree: Integer 1 does not equal the String
                    // "1"; a null map value throws, which is caught and gives false.
                    return obj.equals(obj2);
                case 2:
                    // Also false, not true, when the map value is null, because equals is called
                    // on it first.
                    return obj.equals(obj2) ^ true;
                case 3:
                    // Ordering operators work only when both sides are Integer: 5 > 3 is true, but
                    // a Long, Double or numeric String on either side gives false.
                    if (!(obj instanceof Integer) || !(obj2 instanceof Integer) || ((Integer) obj).intValue() <= ((Integer) obj2).intValue()) {
                        return false;
                    }
                    return true;
                case 4:
                    if (!(obj instanceof Integer) || !(obj2 instanceof Integer) || ((Integer) obj).intValue() >= ((Integer) obj2).intValue()) {
                        return false;
                    }
                    return true;
                case 5:
                    if (!(obj instanceof Integer) || !(obj2 instanceof Integer) || ((Integer) obj).intValue() < ((Integer) obj2).intValue()) {
                        return false;
                    }
                    return true;
                case 6:
                    if (!(obj instanceof Integer) || !(obj2 instanceof Integer) || ((Integer) obj).intValue() > ((Integer) obj2).intValue()) {
                        return false;
                    }
                    return true;
                case 7:
                    // With two Strings this is a case-insensitive substring test, so "Bearer abc"
                    // contains "bearer"; an empty needle gives false.
                    if ((obj instanceof String) && (obj2 instanceof String)) {
                        String str3 = (String) obj2;
                        if (str3.isEmpty() || !((String) obj).toLowerCase().contains(str3.toLowerCase())) {
                            return false;
                        }
                        return true;
                    }
                    // Other types compare by toString, so Integer 123 contains "2" is true and an
                    // empty needle here gives true; a null on either side throws and yields false.
                    return obj.toString().toLowerCase().contains(obj2.toString().toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Copies the values at the given dotted paths (array indices allowed) out of the JSON text.
    public static JSONObject extractFields(String str, JSONArray jSONArray) {
        // Output root; nested objects are built inside it as each path is walked.
        JSONObject jSONObject2 = new JSONObject();
        try {
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                Object source;
                try {
                    // The text is parsed again for every path so each walk starts at the root; if
                    // it is neither an object nor an array, the JSONArray constructor throws and
                    // the outer catch returns what was collected so far.
                    source = new JSONObject(str);
                } catch (Exception unused) {
                    source = new JSONArray(str);
                }
                // Example: for {"user":{"name":"x"},"items":[{"id":7}]} and paths
                // ["user.name","items.0.id"] the result is
                // {"user":{"name":"x"},"items":{"0":{"id":7}}}, because array steps are written as
                // objects keyed by the index.
                String[] split = jSONArray.getString(i2).split("\\.");
                JSONObject jSONObject3 = jSONObject2;
                for (int i3 = 0; i3 < split.length; i3++) {
                    String str3 = split[i3];
                    // Last segment copies the value itself; a non-numeric index into an array is
                    // skipped, and a missing object key adds nothing.
                    if (i3 == split.length - 1) {
                        if (jSONObject3 != null) {
                            if (source instanceof JSONArray) {
                                try {
                                    // An out-of-range index makes opt return null, and putting
                                    // null removes the key, so nothing is added.
                                    jSONObject3.put(str3, ((JSONArray) source).opt(Integer.parseInt(str3)));
                                } catch (Exception unused2) {
                                }
                            } else if (source instanceof JSONObject && ((JSONObject) source).has(str3)) {
                                jSONObject3.put(str3, ((JSONObject) source).opt(str3));
                            }
                        }
                    } else {
                        // Middle segment reuses an output object already built by an earlier path
                        // with the same prefix, so "a.b" and "a.c" merge under one "a".
                        Object obj = new JSONObject();
                        if (jSONObject3 != null && jSONObject3.has(str3)) {
                            if (jSONObject3.opt(str3) instanceof JSONObject) {
                                obj = jSONObject3.optJSONObject(str3);
                            } else {
                                obj = jSONObject3.opt(str3);
                                // A JSONArray already stored under this key, copied whole by an
                                // earlier path, stops this path so it is not overwritten.
                                if (obj instanceof JSONArray) {
                                    break;
                                }
                            }
                        }
                        Object obj2;
                        if (source instanceof JSONArray) {
                            try {
                                obj2 = ((JSONArray) source).opt(Integer.parseInt(str3));
                            } catch (Exception e) {
                                e.printStackTrace();
                                obj2 = null;
                            }
                        } else {
                            obj2 = ((JSONObject) source).opt(str3);
                        }
                        // The source must continue into an object or array; a missing key or a
                        // primitive ends this path before this segment is written.
                        if (!(obj2 instanceof JSONObject) && !(obj2 instanceof JSONArray)) {
                            break;
                        }
                        if (jSONObject3 != null) {
                            jSONObject3.put(str3, obj);
                            // Descends both sides together; if the stored output value is not a
                            // JSONObject (a primitive copied earlier), jSONObject3 becomes null
                            // and the rest of the path writes nothing.
                            jSONObject3 = jSONObject3.optJSONObject(str3);
                            source = obj2;
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return jSONObject2;
    }

    public static boolean containsField(String str, JSONArray jSONArray) {
        try {
            // True when some element is a JSON object that has key str; an empty array gives
            // false, and a non-object element throws and gives false even if a later element would
            // match.
            if (jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    if (jSONObject != null && jSONObject.has(str)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Every key of the condition must match at least one of its listed values.
    public static boolean conditionsMatch(HashMap<String, Object> map, JSONObject jSONObject) {
        try {
            Iterator keys = jSONObject.keys();
            // Starts false, so an empty condition object never matches.
            boolean z = false;
            while (keys.hasNext()) {
                String str = (String) keys.next();
                z = false;
                // A key absent from the map gives null, which every operator in compareValues
                // treats as no match, "*" included.
                Object obj = jSONObject.get(str);
                Object obj2 = map.get(str);
                // A condition value that is not a non-empty array leaves z false and fails the
                // whole condition.
                if (obj instanceof JSONArray) {
                    JSONArray jSONArray = (JSONArray) obj;
                    if (jSONArray.length() > 0) {
                        int i = 0;
                        while (true) {
                            if (i >= jSONArray.length()) {
                                z = false;
                                break;
                            }
                            // Default operator for a bare value is contains, so a plain string
                            // such as "login" matches any map value containing it, ignoring case.
                            String str2 = "contains";
                            Object obj3 = jSONArray.get(i);
                            // A pair [value, operator] supplies its own operator, and any elements
                            // past the second are ignored; for example [400, ">="] matches a map
                            // Integer of 404.
                            if ((obj3 instanceof JSONArray) && ((JSONArray) obj3).length() >= 2) {
                                JSONArray jSONArray2 = (JSONArray) obj3;
                                // A non-String operator throws ClassCastException, which is caught
                                // below and fails the condition.
                                str2 = (String) jSONArray2.get(1);
                                obj3 = jSONArray2.get(0);
                            } else if (obj3 instanceof Boolean) {
                                str2 = "equal";
                            }
                            if (compareValues(str2, obj2, obj3)) {
                                z = true;
                                break;
                            }
                            i++;
                        }
                    }
                }
                if (!z) {
                    break;
                }
            }
            return z;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
