package com.evbedex.fabric.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.interfaces.ECPrivateKey;

public class UserEnrollmentTest {

    @Test
    public void rebuildsPrivateKeyFromStoredBytes() throws Exception {
        // A 256-bit EC pair, because the check compares the private value S, which only an
        // ECPrivateKey exposes.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        KeyPair pair = generator.generateKeyPair();
        UserEnrollment enrollment = new UserEnrollment(pair.getPrivate(), "CERT");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(enrollment);
        // Reading back from the written bytes means getKey has only the serialized state to
        // rebuild the key from.
        UserEnrollment stored = (UserEnrollment) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        PrivateKey key = stored.getKey();
        assertEquals(((ECPrivateKey) pair.getPrivate()).getS(), ((ECPrivateKey) key).getS());
        assertEquals("CERT", stored.getCert());
    }
}
