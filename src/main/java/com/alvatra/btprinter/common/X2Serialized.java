/*
 * Keeps key=value settings in a map whose keys are lower-cased on every put and lookup, so "Port"
 * and "PORT" reach one entry. readFromFile drops blank lines and lines starting with '#' or '/',
 * then passes the rest to readFromLines. Values are read back as trimmed strings, integers or
 * booleans, with missing keys giving "", 0 or false.
 */
package com.alvatra.btprinter.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class X2Serialized {

    private Map<String, String> fValues;

    public X2Serialized() {
        fValues = new HashMap<>();
    }

    public void readFromFile(String fileName) throws IOException {
        // Only readFromFile clears first; calling readFromLines directly merges into existing
        // values, and later lines overwrite earlier ones for the same key.
        clear();
        String s;
        Vector<String> v = new Vector<>();
        try (InputStreamReader isr = new InputStreamReader(new FileInputStream(fileName))) {
            BufferedReader br = new BufferedReader(isr);
            while ((s = br.readLine()) != null) {
                if (isComment(s)) {
                    continue;
                }
                v.addElement(s);
            }
        }
        readFromLines(v);
    }

    private boolean isComment(String s) {
        if (s.length() <= 0) {
            return true;
        }
        return s.charAt(0) == '#' || s.charAt(0) == '/';
    }

    public void readFromLines(Vector<String> lines) {
        int i, j;
        for (i = 0; i < lines.size(); i++) {
            String s = lines.get(i);
            j = s.indexOf("=");
            if (j >= 0) {
                String k, v;
                k = s.substring(0, j).trim().toLowerCase();
                // Only the first '=' splits, so "a=b=c" stores key "a" with value "b=c";
                // surrounding spaces stay in the value until getString trims them.
                v = s.substring(j + 1, s.length());
                // Keys ending with "[]" only keep their first value
                boolean isArray = k.length() >= 2 && k.indexOf("[]") == k.length() - 2;
                if (!isArray) {
                    fValues.put(k, v);
                } else {
                    // Example: "item[]=x" then "item[]=y" stores item as "x", but a later plain
                    // "item=z" still overwrites it.
                    String ss = k.substring(0, k.length() - 2);
                    String o = getString(ss);
                    // getString returns "" for both a missing key and a blank value, so a blank
                    // first array value is replaced by the next one.
                    if (o.length() == 0) {
                        fValues.put(ss, v);
                    }
                }
            }
        }
    }

    public void clear() {
        fValues.clear();
    }

    String findItemOfName(String name) {
        return fValues.get(name.toLowerCase());
    }

    public boolean exists(String name) {
        return (findItemOfName(name) != null);
    }

    public String getString(String name) {
        String s = findItemOfName(name);
        if (s == null) {
            return "";
        }
        return s.trim();
    }

    public void setString(String name, String value) {
        fValues.put(name.toLowerCase(), value);
    }

    /**
     * A missing key, a blank value and non-numeric text all reach the catch and yield 0.
     */
    public int getInteger(String name) {
        try {
            return Integer.parseInt(getString(name));
        } catch (Exception e) {
            return 0;
        }
    }

    public void setInteger(String name, int value) {
        setString(name, Integer.toString(value));
    }

    /**
     * Only a positive integer counts as true: "1" and "5" give true, while "0", "-1" and "true"
     * give false.
     */
    public boolean getBoolean(String name) {
        int v = getInteger(name);
        return (v > 0);
    }

    public void setBoolean(String name, boolean value) {
        setString(name, value ? "1" : "0");
    }
}
