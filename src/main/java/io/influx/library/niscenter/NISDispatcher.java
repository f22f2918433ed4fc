/*
 * Routes a parameter map to an NIS handle and runs its onDisplay. The public display overloads
 * accept a Context or either Fragment type. The two-argument form reads the short class name from
 * the nis_class entry; the three-argument form takes the name directly. Both resolve the class by
 * name, instantiate it reflectively and call onDisplay. Each internal level checks that it runs on
 * the UI thread and that the starter is non-null and of an allowed type, throwing if not. After
 * those checks, any exception is printed and turned into a false return.
 */
package io.influx.library.niscenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import io.influx.library.basic.BasicApplication;

import java.util.Map;

/**
 * NIS页面统一控制器
 */
public class NISDispatcher
{
    /**
     * 页面统一显示接口
     */
    private static boolean basicDisplay(Object starter, NISHandle nisHandle, Map<String, Object> params)
    {
        // The thread and starter checks throw rather than return false, so misuse fails loudly
        // while handle failures further down are swallowed.
        if(Thread.currentThread() != BasicApplication.getInstance().getUiThread()) // 不在主线程里
        {
            throw new RuntimeException("NISDispatcher.display必须在UI线程里调用");
        }
        else if(starter == null || (!(starter instanceof Context) && !(starter instanceof Fragment) && !(starter instanceof android.app.Fragment)))
        {
            throw new RuntimeException("starter不能为空且必须为activity或者fragment");
        }
        else
        {
            // True only means onDisplay returned without throwing, not that anything visible
            // appeared.
            boolean displayed = true;
            try
            {
                // A handle exception, such as a missing required param, is printed and reported as
                // false.
                nisHandle.onDisplay(starter, params);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                displayed = false;
            }
            return displayed;
        }
    }

    /**
     * 页面统一显示接口
     */
    private static boolean basicDisplay(Object starter, String nisHandleClassName, Map<String, Object> params)
    {
        if(Thread.currentThread() != BasicApplication.getInstance().getUiThread()) // 不在主线程里
        {
            throw new RuntimeException("NISDispatcher.display必须在UI线程里调用");
        }
        else if(starter == null || (!(starter instanceof Context) && !(starter instanceof Fragment) && !(starter instanceof android.app.Fragment)))
        {
            throw new RuntimeException("starter不能为空且必须为activity或者fragment");
        }
        else
        {
            boolean displayed = true;
            try
            {
                // When no class is found this returns null, so newInstance throws
                // NullPointerException and the result is false. A class without an accessible
                // no-arg constructor, or one that is not an NISHandle, fails the same way.
                Class pageClass = getNisClassByName(BasicApplication.getInstance(), nisHandleClassName);
                NISHandle nisHandle = (NISHandle)pageClass.newInstance();
                // Re-entering the handle overload repeats the thread and starter checks, which
                // have already passed at this point.
                displayed = basicDisplay(starter, nisHandle, params);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                displayed = false;
            }
            return displayed;
        }
    }

    /**
     * 页面统一显示接口
     */
    private static boolean basicDisplay(Object starter, Map<String, Object> params)
    {
        if(Thread.currentThread() != BasicApplication.getInstance().getUiThread()) // 不在主线程里
        {
            throw new RuntimeException("NISDispatcher.display必须在UI线程里调用");
        }
        else if(starter == null || (!(starter instanceof Context) && !(starter instanceof Fragment) && !(starter instanceof android.app.Fragment)))
        {
            throw new RuntimeException("starter不能为空且必须为activity或者fragment");
        }
        else
        {
            boolean displayed = true;
            try
            {
                // Null params or a missing nis_class entry throws NullPointerException here, which
                // yields false.
                String nisHandleClassName = params.get(NISHandle.NIS_CLASS).toString();
                displayed = basicDisplay(starter, nisHandleClassName, params);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                displayed = false;
            }
            return displayed;
        }
    }

    /**
     * 页面统一显示接口
     */
    public static boolean display(Context starter, String nisHandleClassName, Map<String, Object> params)
    {
        // The display overloads differ only in starter type, which limits callers at compile time;
        // the runtime check in basicDisplay still rejects null.
        return basicDisplay(starter, nisHandleClassName, params);
    }

    /**
     * 页面统一显示接口
     */
    public static boolean display(Fragment starter, String nisHandleClassName, Map<String, Object> params)
    {
        return basicDisplay(starter, nisHandleClassName, params);
    }

    /**
     * 页面统一显示接口
     */
    public static boolean display(android.app.Fragment starter, String nisHandleClassName, Map<String, Object> params)
    {
        return basicDisplay(starter, nisHandleClassName, params);
    }

    /**
     * 页面统一显示接口
     */
    public static boolean display(Context starter, Map<String, Object> params)
    {
        return basicDisplay(starter, params);
    }

    /**
     * 页面统一显示接口
     */
    public static boolean display(Fragment starter, Map<String, Object> params)
    {
        return basicDisplay(starter, params);
    }

    /**
     * 页面统一显示接口
     */
    public static boolean display(android.app.Fragment starter, Map<String, Object> params)
    {
        return basicDisplay(starter, params);
    }

    /**
     * 通过一个短类名获得一个类
     */
    private static Class getNisClassByName(Context context, String className)
    {
        // 获取apk包的信息
        PackageInfo packageInfo = null;
        try
        {
            // The app's own package name supplies the first search root. If the lookup fails,
            // packageInfo stays null and the method returns null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // A null, empty or whitespace-only name returns null without any search.
        if(className != null && !className.trim().equals("") && packageInfo != null)
        {
            Class nisClass = null;
            try
            {
                // The app's own .nis package is tried first, so an app class with the same short
                // name as a library handle, for example NISUrl, takes precedence over the library
                // one.
                nisClass = Class.forName(packageInfo.packageName + ".nis." + className);
            }
            catch(Exception e){}

            if(nisClass == null)
            {
                try
                {
                    // Fallback to the library's built-in handles; if this also fails, the result
                    // is null.
                    nisClass = Class.forName("io.influx.library.nis." + className);
                }
                catch(Exception e){}
            }
            return nisClass;
        }
        else
            return null;
    }
}
