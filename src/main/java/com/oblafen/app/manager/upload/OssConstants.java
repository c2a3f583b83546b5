/*
 * ENDPOINT can be overridden through the oblafen.oss.endpoint system property; the bucket values
 * are fixed.
 */
package com.oblafen.app.manager.upload;

public class OssConstants {
    public static final String ENDPOINT = System.getProperty("oblafen.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    public static final String BUCKET = "example-bucket";
    public static final String BUCKET_URL = "http://example-bucket.example";
}
