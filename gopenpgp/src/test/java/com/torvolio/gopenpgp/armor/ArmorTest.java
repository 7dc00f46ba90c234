package com.torvolio.gopenpgp.armor;

import static org.junit.jupiter.api.Assertions.*;

import com.torvolio.gopenpgp.constants.Constants;
import com.torvolio.gopenpgp.crypto.Crypto;
import com.torvolio.gopenpgp.crypto.Key;
import org.junit.jupiter.api.Test;

class ArmorTest {
    @Test
    void armorAndUnarmor() throws Exception {
        Key key = Crypto.generateKey("Alice", "alice@example.org", "x25519", 0);
        String priv = Armor.armorKey(key.serialize()), pub = Armor.armorKey(key.getPublicKey());
        assertTrue(priv.startsWith("-----BEGIN PGP PRIVATE KEY BLOCK-----\nVersion: " + Constants.ArmorHeaderVersion));
        assertTrue(pub.startsWith("-----BEGIN PGP PUBLIC KEY BLOCK-----"));
        assertArrayEquals(key.serialize(), Armor.unarmor(priv));

        byte[] data = "any bytes".getBytes();
        String typed = Armor.armorWithType(data, "PGP SIGNATURE");
        assertTrue(typed.startsWith("-----BEGIN PGP SIGNATURE-----") && typed.trim().endsWith("-----END PGP SIGNATURE-----"));
        assertTrue(typed.contains("Comment: " + Constants.ArmorHeaderComment));
        String custom = Armor.armorWithTypeAndCustomHeaders(data, "PGP MESSAGE", "my comment", "");
        assertTrue(custom.startsWith("-----BEGIN PGP MESSAGE-----\nComment: my comment\n\n"));
        assertArrayEquals(data, Armor.unarmor(custom));
    }

    @Test
    void unarmorRejectsPlainText() {
        assertThrows(Exception.class, () -> Armor.unarmor("not armored at all"));
    }
}
