/*
 * Builds single report lines: a tag, then three tab-separated fields, then a newline. The two
 * methods differ only in the tag.
 */
package com.solvoza.flamigosdk.report;

public class GenerateReportHelper {

    /**
     * @return String wrapped with PKG head.
     */
    public static String obainPKG(String packageName, String versionName,
                                  String versionCode) {
        StringBuilder sb = new StringBuilder();
        // For example, obainPKG("com.a", "1.0", "3") gives "PKG\tcom.a\t1.0\t3\n"; a null field is
        // written as the text "null".
        sb.append("PKG").append("\t").append(packageName).append("\t")
                .append(versionName).append("\t").append(versionCode)
                .append("\n");
        return sb.toString();
    }

    /**
     * @return String wrapped with PROP head.
     */
    public static String obainPROP(String property, String networkType,
                                   String operatorName) {
        StringBuilder sb = new StringBuilder();
        sb.append("PROP").append("\t").append(property).append("\t")
                .append(networkType).append("\t").append(operatorName)
                .append("\n");
        return sb.toString();
    }
}
