/*
 * Serves properties from one file that is loaded lazily into a singleton on the first lookup, so
 * setPropertiesFileLocation must be called before any getPropertie. While prop is null or empty,
 * each lookup calls the synchronized init, which checks again before loading. A failed or empty
 * load still leaves an empty table in prop, so every later lookup retries the load.
 */
package com.talletia.utils.properties;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesUtil {
    private static final PropertiesUtil instance = new PropertiesUtil();
    /**
     * Static and read only by init, so changing it after a successful load has no effect, because
     * init reloads only while the table is empty.
     */
    private static String propertiesFileLocation = null;
    private Logger logger = LoggerFactory.getLogger(getClass());
    private volatile Properties prop = null;

    private PropertiesUtil() {

    }

    private String getPropValue(String key) {
        if (prop == null || prop.size() == 0) {
            init();
        }
        return prop.getProperty(key);
    }

    /**
     * A stored empty value counts as missing, so the default is returned for it as well as for an
     * absent key.
     */
    private String getPropValue(String key,
                                String defaultVal) {
        if (prop == null || prop.size() == 0) {
            init();
        }
        String temp = prop.getProperty(key);
        if (temp != null && !"".equals(temp)) {
            return prop.getProperty(key);
        }
        return defaultVal;
    }

    public static String getPropertie(String key) {
        return instance.getPropValue(key);
    }

    public static String getPropertie(String key,
                                      String defaultVal) {
        return instance.getPropValue(key, defaultVal);
    }

    private synchronized void init() {
        try {
            if (prop == null || prop.size() == 0) {
                Properties loaded = new Properties();
                InputStream inputStream = null;
                try {
                    inputStream = getInputStream(propertiesFileLocation);
                    loaded.load(inputStream);
                } finally {
                    // Assigning in finally means prop is never null once init has run, even when
                    // the stream could not be obtained or read.
                    prop = loaded;
                }
                if(inputStream !=null){
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
    }


    public static void setPropertiesFileLocation(String propertiesFileLocation) {
        PropertiesUtil.propertiesFileLocation = propertiesFileLocation;
    }

    /**
     * Strips the "classpath:" prefix and resolves the rest through the class loader; any other
     * location returns null, so the load in init throws and the error is logged.
     */
    public InputStream getInputStream(String propertiesFileLocation) {
        InputStream inputStream = null;
        String prefix = "classpath:";
        if (propertiesFileLocation.startsWith(prefix)) {
            propertiesFileLocation = propertiesFileLocation.substring(prefix.length());
            inputStream = this.getClass().getClassLoader().getResourceAsStream(propertiesFileLocation);
        }
        return inputStream;
    }

}
