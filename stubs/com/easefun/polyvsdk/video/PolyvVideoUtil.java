// Stand-in for the video SDK's token request: the stand-in CDN needs no server token, so it
// answers at once with a token of its own (result type 1, success).
package com.easefun.polyvsdk.video;

import android.content.Context;

import java.util.ArrayList;
import java.util.UUID;

public class PolyvVideoUtil {

    public static TokenResult requestToken(Context context, String videoId, String viewerId, String viewerName,
                                           String extraParams, long time, ArrayList<String> logs, ArrayList<String> errors) {
        return new TokenResult(1, new TokenVO("", new TokenDataVO(UUID.randomUUID().toString())));
    }

    public static class TokenResult {
        public final int resultType;
        public final TokenVO tokenVO;

        TokenResult(int resultType, TokenVO tokenVO) {
            this.resultType = resultType;
            this.tokenVO = tokenVO;
        }
    }

    public static class TokenVO {
        public final String message;
        public final TokenDataVO tokenDataVO;

        TokenVO(String message, TokenDataVO tokenDataVO) {
            this.message = message;
            this.tokenDataVO = tokenDataVO;
        }
    }

    public static class TokenDataVO {
        public final String token;

        TokenDataVO(String token) {
            this.token = token;
        }
    }
}
