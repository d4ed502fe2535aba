// Stand-in for the IM SDK's advice registry: keeps the class bound to each point cut and builds it
// on first use through its (Pointcut) constructor; unbound point cuts get the plain base advice.
package com.alibaba.mobileim.aop;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumMap;
import java.util.Map;

public final class AdviceBinder {

    private static final String TAG = "AdviceBinder";
    private static final Map<PointCutEnum, Class<?>> BOUND = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);
    private static final Map<PointCutEnum, Object> INSTANCES = new EnumMap<PointCutEnum, Object>(PointCutEnum.class);

    private AdviceBinder() {
    }

    public static synchronized void bindAdvice(PointCutEnum pointcut, Class<?> adviceClass) {
        BOUND.put(pointcut, adviceClass);
        INSTANCES.remove(pointcut);
    }

    /** The advice bound to pointcut if it is a type, otherwise a new type built as the default. */
    public static synchronized <T> T getAdvice(PointCutEnum pointcut, Class<T> type) {
        Object advice = INSTANCES.get(pointcut);
        if (advice == null) {
            Class<?> bound = BOUND.get(pointcut);
            if (bound != null && type.isAssignableFrom(bound)) {
                advice = create(bound, pointcut);
            }
            if (advice == null) {
                advice = create(type, pointcut);
            }
            INSTANCES.put(pointcut, advice);
        }
        return type.cast(advice);
    }

    private static Object create(Class<?> adviceClass, PointCutEnum pointcut) {
        try {
            Constructor<?> constructor = adviceClass.getDeclaredConstructor(Pointcut.class);
            constructor.setAccessible(true);
            return constructor.newInstance(pointcut);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            Log.e(TAG, "cannot build " + adviceClass.getName(), e);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "cannot build " + adviceClass.getName(), e.getCause());
        }
        return null;
    }
}
