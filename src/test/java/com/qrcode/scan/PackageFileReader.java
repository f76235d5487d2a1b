package com.qrcode.scan;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The phone's package manager reading who signed a package file: Robolectric parses the package
 * but cannot collect its certificates, so this checks the JAR signature with the JDK.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class PackageFileReader extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected PackageInfo getPackageArchiveInfo(String path, int flags) {
        PackageInfo info = super.getPackageArchiveInfo(path, flags & ~PackageManager.GET_SIGNATURES);
        if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) {
            info.signatures = signers(path);
        }
        return info;
    }

    /** The certificates that signed the package's manifest, or null for an unsigned package. */
    static Signature[] signers(String path) {
        try (JarFile jar = new JarFile(path, true)) {
            JarEntry manifest = jar.getJarEntry("AndroidManifest.xml");
            try (InputStream in = jar.getInputStream(manifest)) {
                in.readAllBytes();
            }
            Certificate[] certificates = manifest.getCertificates();
            if (certificates == null) {
                return null;
            }
            Signature[] signatures = new Signature[certificates.length];
            for (int i = 0; i < certificates.length; i++) {
                signatures[i] = new Signature(certificates[i].getEncoded());
            }
            return signatures;
        } catch (Exception e) {
            return null;
        }
    }
}
