/*
 * Parses an OkHttp response into its body text.
 */
package com.socks.okhttp.plus.parser;

import java.io.IOException;

import okhttp3.Response;

public class OkTextParser extends OkBaseParser<String> {
    @Override
    public String parse(Response response) throws IOException {
        // Responses outside 2xx yield null; otherwise the whole body is read once and trimmed of
        // surrounding whitespace.
        return response.isSuccessful() ? response.body().string().trim() : null;
    }
}
