/*
 * Static wrappers over the fastjson JSON class that turn objects into JSON text and turn text back
 * into objects.
 */
package com.jalnerel.train.model.fastjson;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

public class FastJsonHelper {
    public static <T> String serialize(T object) {
        return JSON.toJSONString(object);
    }

    public static <T> T deserialize(String string, Class<T> classOfT) {
        return JSON.parseObject(string, classOfT);
    }

    public static <T> List<T> deserializeList(String jsonString, Class<T> clazz) {
        return JSON.parseArray(jsonString, clazz);
    }

    /**
     * Use this for generic targets, because a Class carries no type arguments. For example, new
     * TypeReference<List<ForumItem>>(){} keeps the element type that List.class would lose.
     */
    public static <T> T deserializeAny(String jsonString, TypeReference<T> type) {
        return JSON.parseObject(jsonString, type);
    }


}
