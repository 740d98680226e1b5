/*
 * Reads version data through the PackageManager, for the installed app via App.getInstance and for
 * an apk file by parsing the archive, giving 0 or empty text when nothing can be read. It also
 * builds once, under the class lock, a fixed ordered map of job fields to job titles for the
 * profile picker.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyteren.jy.App;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Version of the running app and of a downloaded apk, and the fixed choices of the profile forms.
 */
public class AppConfig {

    private static PackageInfo packageInfo() {
        Context context = App.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Caught so both version getters fall back to 0 or empty text instead of throwing.
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        // A missing package info gives 0.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Version code of the apk file, 0 when it is missing or can't be read.
     */
    public static int getApkVersionCode(Context context, File apk) {
        if (apk == null || !apk.exists()) {
            return 0;
        }
        // Parses the archive without installing it; a file that isn't a readable apk gives null
        // and so 0.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        return info == null ? 0 : info.versionCode;
    }

    public static int getApkVersion(Context context, File apk) {
        return getApkVersionCode(context, apk);
    }

    /**
     * Built on first use and kept for the process; only read and set inside the synchronized
     * getter.
     */
    private static Map<String, List<String>> jobs;

    /**
     * Occupations by field, for the two-level job picker of the profile.
     */
    public static synchronized Map<String, List<String>> getJobConfigs() {
        if (jobs == null) {
            // LinkedHashMap keeps the fields in insertion order, so the picker shows them as
            // listed.
            Map<String, List<String>> map = new LinkedHashMap<>();
            map.put("IT/互联网", Arrays.asList("程序员", "产品经理", "设计师", "运营", "测试工程师", "技术总监"));
            map.put("金融", Arrays.asList("银行职员", "投资人", "证券分析师", "会计", "保险顾问", "审计"));
            map.put("教育", Arrays.asList("教师", "大学教授", "培训讲师", "教务人员", "学生"));
            map.put("医疗", Arrays.asList("医生", "护士", "药剂师", "心理咨询师", "医药代表"));
            map.put("文化/传媒", Arrays.asList("编辑", "记者", "主持人", "演员", "摄影师", "模特"));
            map.put("服务业", Arrays.asList("空乘", "酒店管理", "餐饮", "美容美发", "健身教练", "导游"));
            map.put("商业/贸易", Arrays.asList("销售", "市场", "采购", "外贸", "个体经营", "企业主"));
            map.put("政府/公共事业", Arrays.asList("公务员", "事业单位", "警察", "军人", "律师"));
            map.put("制造/建筑", Arrays.asList("工程师", "建筑师", "技术工人", "项目经理"));
            map.put("其他", Arrays.asList("自由职业", "其他"));
            // The map can't be changed by callers; the Arrays.asList lists allow set but not add
            // or remove.
            jobs = Collections.unmodifiableMap(map);
        }
        return jobs;
    }
}
