/*
 * Wraps the private "cache" SharedPreferences. Strings and longs are stored as they are, while
 * Serializable objects go through Java serialization and are kept as a single-line Base64 string
 * under their key. Every write uses apply(), so it returns before the data reaches disk.
 */
package com.melvolor.dapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.melvolor.dapp.Dapp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地缓存, 保存在 SharedPreferences 里, 使用方式: Cache.newInstance().put("key", value);
 * Serializable 对象序列化后以 Base64 文字保存
 */
public class Cache {

    private final SharedPreferences preferences;

    private Cache() {
        // Every instance opens the same named preferences, so a value written through one instance
        // can be read through any other.
        preferences = Dapp.getContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static Cache newInstance() {
        return new Cache();
    }

    /**
     * 保存文字, 为 null 时删除
     */
    public void put(String key, String value) {
        // Android treats a null value here as removing the key.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * 保存对象, 为 null 时删除
     */
    public void put(String key, Serializable value) {
        if (value == null) {
            put(key, (String) null);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            // An object that cannot be serialized, for example one holding a non-Serializable
            // field, throws instead of storing part of itself.
            throw new IllegalArgumentException("无法序列化: " + key, e);
        }
        // NO_WRAP keeps the text on one line; getSerializable decodes it with the same flag.
        put(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    /**
     * @return 没有时返回 ""
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * @return 没有时返回 0
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    /**
     * @return 没有或无法读取 (类已改变) 时返回 null
     */
    public Serializable getSerializable(String key) {
        String text = getString(key);
        // An empty string means absent, so a key whose string is empty always reads back as null.
        if (text.isEmpty()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (Serializable) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            // Data that cannot be read, such as bytes saved by a class that has since changed,
            // gives null instead of an exception.
            return null;
        }
    }
}
