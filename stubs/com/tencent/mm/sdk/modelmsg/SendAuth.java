/*
 * Stand-in for the WeChat SDK's SendAuth (outside library com.tencent.mm.sdk): the sign-in
 * request.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public Req() {
        }
    }

    /** The answer to a sign-in request: the code to exchange for an access token. */
    public static class Resp extends BaseResp {
        /**
         * Holds only code; the SDK's Resp also returns state.
         */
        public String code;

        public Resp() {
        }
    }
}
