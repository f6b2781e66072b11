/*
 * Checks that CryptoHelper's encrypt and decrypt round-trip text, including non-ASCII and empty
 * input, and that decrypt refuses input that is not Base64 or has been cut.
 */
package in.solnodor.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CryptoHelperTest {
    private final CryptoHelper crypto = new CryptoHelper();

    @Test
    public void sealedTextOpensToTheSameText() {
        String request = "{\"MemberID\":\"R400\",\"Amount\":\"150\",\"Name\":\"Ravi \u20B9\"}";
        String sealed = crypto.encrypt(request);
        assertNotEquals(request, sealed);
        assertEquals(request, crypto.decrypt(sealed));
        assertEquals("", crypto.decrypt(crypto.encrypt("")));
    }

    @Test
    public void textThatIsNotSealedIsRefused() {
        assertThrows(RuntimeException.class, () -> crypto.decrypt("not base64 at all!"));
        String sealed = crypto.encrypt("{\"status\":\"SUCCESS\"}");
        // Dropping four characters keeps the length a multiple of four, so the text still decodes
        // as Base64 but no longer opens; decrypt reports this as IllegalStateException.
        assertThrows(IllegalStateException.class, () -> crypto.decrypt(sealed.substring(4)));
    }
}
