/*
 * Builds a request body that pairs an encrypted parameter string with the wrapped request's body.
 * encodeBody turns the body into text and fills in the URL pattern with the stored arguments
 * through buildUrl. It then encrypts that URL with the Cryptor and embeds both in one JSON object.
 */
package geo.request;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Wraps the body of another request together with an encrypted, formatted parameter string.
 */
public final class SignedRequest extends Request {

    public Context context;

    public String urlFormat;

    public Object[] formatArgs;

    public Cryptor cryptor;

    public SignedRequest(Context context, Request request, Cryptor cryptor, String format,
                         Object... args) {

        super(request);

        this.context = context;
        this.urlFormat = format;
        this.cryptor = cryptor;
        this.formatArgs = args;
    }

    @Override
    public final byte[] encodeBody(byte[] body) throws CertificateException, NoSuchAlgorithmException,
            IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            InvalidKeyException, InvalidKeySpecException {

        String bodyStr = CodecUtil.encode(body);

        // An empty body yields null, so nothing is formatted or encrypted.
        if (TextUtils.isEmpty(bodyStr)) {
            return null;
        }

        byte[] urlBody = CodecUtil.decode(buildUrl());

        // Produces {"pinfo":"<encrypted url>","els":[<body>]}, with the body text inserted as is,
        // without escaping.
        String packedBody = "{\"pinfo\":\"" + CodecUtil.encode(cryptor.encrypt(urlBody))
                + "\",\"els\":[" + bodyStr + "]}";

        return CodecUtil.decode(packedBody);
    }

    public final String buildUrl() {

        String url = "";

        try {

            // urlFormat is decoded before it is used as the pattern. Any failure is logged and
            // leaves the URL empty, and that empty string is still encrypted into pinfo.
            url = String.format(CodecUtil.decodeString(urlFormat), this.formatArgs);

        } catch (Throwable e) {

            e.printStackTrace();
            ErrorLogger.logError(e, "ofm", "gpj");
        }

        return url;
    }
}
