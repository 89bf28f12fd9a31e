/*
 * Implements the Fabric SDK Enrollment by keeping a certificate string and the private key's
 * encoded bytes. Each getKey call rebuilds a fresh PrivateKey from those bytes through Bouncy
 * Castle.
 */
package com.evbedex.fabric.entity;

import java.io.Serializable;
import java.security.PrivateKey;
import java.security.Security;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.hyperledger.fabric.sdk.Enrollment;
import logging.ExceptionLogger;

public class UserEnrollment implements Serializable, Enrollment {
    private final String certificate;
    private final byte[] privateKey;

    static {
        // Registers Bouncy Castle once, when the class loads; the converter below asks for the
        // provider by the name BC.
        Security.addProvider(new BouncyCastleProvider());
    }

    public UserEnrollment(PrivateKey privateKey, String certificate) {

        // Only the encoded form is kept, and a null key throws NullPointerException here.
        this.privateKey = privateKey.getEncoded();
        this.certificate = certificate;
    }

    private static PrivateKey getPrivateKeyFromBytes(final byte[] data) {
        PrivateKey ret = null;

        try {
            final PrivateKeyInfo pemPair = PrivateKeyInfo.getInstance(data);
            PrivateKey privateKey = new JcaPEMKeyConverter().setProvider("BC").getPrivateKey(pemPair);
            ret = privateKey;

        } catch (Exception e) {
            // Any parse or conversion failure is logged and the method returns null, so getKey can
            // yield null instead of throwing.
            ExceptionLogger.log(e);
        }
        return ret;
    }

    @Override
    public String getCert() {
        return certificate;
    }

    @Override
    public PrivateKey getKey() {
        return getPrivateKeyFromBytes(privateKey);
    }
}
