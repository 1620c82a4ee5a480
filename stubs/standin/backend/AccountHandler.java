/*
 * Stand-in for the backend's account calls (server.md §2 A): RSA key, SMS codes, registration,
 * login by phone and by third party, password and pay-password changes, phone change, the
 * student profile, push tokens.
 *
 * Passwords are kept as md5 hex (lower case). Login and registration send the password
 * RSA-encrypted with the key of /getEncryptKey (hex), plus md5(pwd) as digestStr on registration.
 * Login answers data {userId, ticket} and the root field UDK (the secret the app signs with).
 * loginByThirdParty answers data {bound:0} (no userId) for a third-party account that no phone is
 * bound to yet; the app then binds through /bindForThirdParty or /registerForThirdParty.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.backend.BackendServer.Access;
import standin.backend.Store.Account;

final class AccountHandler {
    void register(BackendServer s) {
        s.on("/getEncryptKey", Access.PUBLIC, r -> Reply.ok(Json.obj(
                "e", r.store.publicKey().getPublicExponent().toString(16),
                "n", r.store.publicKey().getModulus().toString(16),
                "rkey", r.store.rkey)));
        s.on("/smsVerify", Access.PUBLIC, r -> {
            String phone = r.need("phoneNumber");
            if (!phone.matches("\\d{6,15}")) {
                throw Reply.fail(Reply.BAD_PARAM, "Invalid phone number");
            }
            r.store.sendSms(phone);
            return Reply.ok();
        });
        s.on("/getRegistrInfo", Access.PUBLIC, r -> {
            Account a = r.store.accountByPhone(r.need("mobilePhone"));
            return Reply.ok(Json.obj("ifRegisted", a == null ? 0 : 1, "identity", a == null ? 0 : a.identity));
        });
        s.on("/checkPhoneNum", Access.PUBLIC, r -> {
            if (r.store.accountByPhone(r.need("mobilePhone")) != null) {
                throw Reply.fail(110001, "This phone number is already registered");
            }
            return Reply.ok();
        });
        s.on("/registerNewUser", Access.PUBLIC, r -> {
            String phone = r.need("mobilePhone");
            if (r.store.accountByPhone(phone) != null) {
                throw Reply.fail(110001, "This phone number is already registered");
            }
            r.store.checkSms(phone, r.need("verifyCode"));
            String md5 = r.param("passWord") != null ? Store.md5(password(r)) : r.need("digestStr");
            r.store.sms.remove(phone);
            return login(r, r.store.newAccount(phone, md5));
        });
        s.on("/loginByPhone", Access.PUBLIC, r -> {
            Account a = r.store.accountByPhone(r.need("mobilePhone"));
            if (a == null) {
                throw Reply.fail(110002, "This phone number is not registered");
            }
            if (a.identity != 1) {
                throw Reply.fail(110006, "This is a teacher account, please use the teacher app");
            }
            if (a.pwdMd5 == null || !a.pwdMd5.equals(Store.md5(password(r)))) {
                throw Reply.fail(110004, "Wrong phone number or password");
            }
            return login(r, a);
        });
        s.on("/loginByThirdParty", Access.PUBLIC, r -> {
            Long uid = r.store.thirdParty.get(thirdKey(r));
            return uid == null ? Reply.ok(Json.obj("bound", 0)) : login(r, r.store.accounts.get(uid));
        });
        s.on("/bindForThirdParty", Access.PUBLIC, r -> {
            String phone = r.need("mobilePhone");
            Account a = r.store.accountByPhone(phone);
            if (a == null || a.identity != 1) {
                throw Reply.fail(110002, "This phone number is not registered");
            }
            r.store.checkSms(phone, r.need("verifyCode"));
            r.store.sms.remove(phone);
            r.store.thirdParty.put(thirdKey(r), a.id);
            return login(r, a);
        });
        s.on("/registerForThirdParty", Access.PUBLIC, r -> {
            String phone = r.need("mobilePhone");
            if (r.store.accountByPhone(phone) != null) {
                throw Reply.fail(110001, "This phone number is already registered");
            }
            r.store.checkSms(phone, r.need("verifyCode"));
            r.store.sms.remove(phone);
            Account a = r.store.newAccount(phone, r.need("digestStr"));
            r.store.thirdParty.put(thirdKey(r), a.id);
            return login(r, a);
        });
        s.on("/verify", Access.USER, r -> {
            String phone = r.need("mobilePhone");
            if (!phone.equals(r.user().phone)) {
                throw Reply.fail(Reply.BAD_PARAM, "This is not your current phone number");
            }
            r.store.checkSms(phone, r.need("verifyCode"));
            r.store.sms.remove(phone);
            return Reply.ok();
        });
        s.on("/changeMobilePhone", Access.USER, r -> {
            String phone = r.need("mobilePhone");
            if (r.store.accountByPhone(phone) != null) {
                throw Reply.fail(110001, "This phone number is already registered");
            }
            r.store.checkSms(phone, r.need("verifyCode"));
            r.store.sms.remove(phone);
            r.user().phone = phone;
            return Reply.ok();
        });
        s.on("/updatePassword", Access.USER, r -> {
            Account a = r.user();
            if (a.pwdMd5 == null || !a.pwdMd5.equalsIgnoreCase(r.need("oldPassword"))) {
                throw Reply.fail(110004, "The current password is wrong");
            }
            a.pwdMd5 = r.need("newPassword").toLowerCase();
            a.checkCode = r.str("checkCode", "");
            String secret = r.session.secret;
            r.store.endSessions(a.id);
            Store.Session s2 = r.store.newSession(a.id);
            s2.secret = secret;
            return Reply.ok(Json.obj("ticket", s2.ticket));
        });
        s.on("/forgetPasswordV2", Access.PUBLIC, r -> {
            String phone = r.need("mobilePhone");
            Account a = r.store.accountByPhone(phone);
            if (a == null || a.identity != 1) {
                throw Reply.fail(110002, "This phone number is not registered");
            }
            r.store.checkSms(phone, r.need("verifyCode"));
            r.store.sms.remove(phone);
            a.pwdMd5 = r.need("digestStr").toLowerCase();
            a.checkCode = r.str("checkCode", "");
            r.store.endSessions(a.id);
            return Reply.ok();
        });
        s.on("/hasSetPayCode", Access.USER, r -> Reply.ok(Json.obj("hasSet", r.user().payMd5 == null ? 0 : 1)));
        s.on("/setPayCode", Access.USER, r -> {
            Account a = r.user();
            if (a.payMd5 != null) {
                throw Reply.fail(260002, "The payment password is already set");
            }
            r.store.checkSms(a.phone, r.need("verifyCode"));
            r.store.sms.remove(a.phone);
            a.payMd5 = r.need("payCode").toLowerCase();
            return Reply.ok(Json.obj("setPayCode", 0));
        });
        s.on("/forgetPayCode", Access.USER, r -> {
            Account a = r.user();
            r.store.checkSms(a.phone, r.need("verifyCode"));
            r.store.sms.remove(a.phone);
            a.payMd5 = r.need("payCode").toLowerCase();
            return Reply.ok(Json.obj("forgetPayCode", 0));
        });
        s.on("/verifyPayCode", Access.USER, r -> {
            checkPayCode(r.user(), r.need("payCode"));
            return Reply.ok();
        });
        s.on("/updatePayCode", Access.USER, r -> {
            Account a = r.user();
            checkPayCode(a, r.need("oldPayCode"));
            r.store.checkSms(a.phone, r.need("verifyCode"));
            r.store.sms.remove(a.phone);
            a.payMd5 = r.need("newPayCode").toLowerCase();
            return Reply.ok();
        });
        s.on("/getSProfile", Access.USER, r -> {
            Account a = r.store.accounts.get(r.num("oppoUserId", r.user().id));
            if (a == null) {
                throw Reply.fail(110007, "No such user");
            }
            return Reply.ok(profile(r, a));
        });
        s.on("/getProfiles", Access.USER, r -> {
            List<Object> list = new ArrayList<Object>();
            for (String id : r.str("oppoUserIds", "").split(",")) {
                Account a = id.trim().matches("\\d+") ? r.store.accounts.get(Long.parseLong(id.trim())) : null;
                if (a != null) {
                    list.add(Json.obj("userId", a.id, "userName", a.name, "headUrl", a.headUrl, "identity", a.identity));
                }
            }
            return Reply.ok(list);
        });
        s.on("/updateSProfile", Access.USER, r -> {
            Account a = r.user();
            a.name = r.str("name", a.name);
            a.gender = (int) r.num("gender", a.gender);
            a.birthDate = r.num("birthDate", a.birthDate);
            a.mainUrl = r.str("mainUrl", a.mainUrl);
            a.xlargeUrl = r.str("xlargeUrl", a.xlargeUrl);
            a.largeUrl = r.str("largeUrl", a.largeUrl);
            a.headUrl = r.str("headUrl", a.headUrl);
            a.tinyUrl = r.str("tinyUrl", a.tinyUrl);
            a.dwellAddress = r.str("dwellAddress", a.dwellAddress);
            a.dwellAddressStr = r.str("dwellAddressStr", a.dwellAddressStr);
            a.teachAddress = r.str("teachAddress", a.teachAddress);
            a.schoolId = r.num("schoolId", a.schoolId);
            a.schoolName = r.str("schoolName", a.schoolName);
            a.parentPhoneNo = r.str("parentPhoneNo", a.parentPhoneNo);
            a.favorCourses = r.str("favorCourses", a.favorCourses);
            if (a.invitedWithCode.length() == 0) {
                a.invitedWithCode = r.str("invitationCode", "");
            }
            return Reply.ok();
        });
        s.on("/addToken", Access.USER, r -> {
            r.user().pushTokens.put(r.str("pushType", "15"), r.need("token"));
            return Reply.ok();
        });
        s.on("/removeToken", Access.PUBLIC, r -> {
            if (r.user != null) {
                r.user.pushTokens.remove(r.str("pushType", "15"));
            }
            return Reply.ok();
        });
    }

    private static String password(Req r) {
        if (!r.store.rkey.equals(r.param("publicKey"))) {
            throw Reply.fail(110008, "The encryption key has expired, please try again");
        }
        return r.store.decryptPassword(r.need("passWord"));
    }

    private static String thirdKey(Req r) {
        return r.need("loginType") + ":" + r.need("openId");
    }

    private static void checkPayCode(Account a, String payCode) {
        if (a.payMd5 == null) {
            throw Reply.fail(260001, "The payment password is not set");
        }
        if (!a.payMd5.equalsIgnoreCase(payCode)) {
            throw Reply.fail(260003, "Wrong payment password");
        }
    }

    private static Reply login(Req r, Account a) {
        Store.Session s = r.store.newSession(a.id);
        return Reply.ok(Json.obj("userId", a.id, "ticket", s.ticket)).with("UDK", s.secret);
    }

    private static Map<String, Object> profile(Req r, Account a) throws Exception {
        List<Object> favor = new ArrayList<Object>();
        String ids = a.favorCourses.trim();
        if (ids.startsWith("[")) {
            // The profile screen sends a JSON array of {courseId, courseName}.
            JSONArray list = new JSONArray(ids);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.length(); i++) {
                sb.append(list.getJSONObject(i).optLong("courseId")).append(',');
            }
            ids = sb.toString();
        }
        for (String id : ids.split("[,; ]+")) {
            String name = id.matches("\\d+") ? courseName(r.store, Long.parseLong(id)) : null;
            if (name != null) {
                favor.add(Json.obj("courseId", Long.parseLong(id), "courseName", name));
            }
        }
        boolean self = r.user != null && r.user.id == a.id;
        return Json.obj("userId", a.id, "name", a.name, "gender", a.gender,
                "headUrl", a.headUrl, "largeUrl", a.largeUrl, "xlarge", a.xlargeUrl, "tinyUrl", a.tinyUrl,
                "mainUrl", a.mainUrl, "phoneNo", self ? a.phone : "", "teachAddress", a.teachAddress,
                "dwellAddressStr", a.dwellAddressStr, "dwellAddress", a.dwellAddress, "birthDate", a.birthDate,
                "schoolId", a.schoolId, "schoolName", a.schoolName, "parentPhoneNo", self ? a.parentPhoneNo : "",
                "favorCourse", favor, "ticket", self ? r.session.ticket : "",
                "isComplete", a.name.length() > 0 && (a.gender == 0 || a.gender == 1) ? 1 : 0);
    }

    /** A course's name from the seed's course tree (allCourses), or null. */
    static String courseName(Store store, long courseId) {
        JSONArray cls = store.seedArray("allCourses");
        for (int i = 0; i < cls.length(); i++) {
            JSONArray types = cls.optJSONObject(i).optJSONArray("courseTypes");
            for (int j = 0; types != null && j < types.length(); j++) {
                JSONArray courses = types.optJSONObject(j).optJSONArray("courses");
                for (int k = 0; courses != null && k < courses.length(); k++) {
                    JSONObject c = courses.optJSONObject(k);
                    if (c.optLong("courseId") == courseId) {
                        return c.optString("courseName");
                    }
                }
            }
        }
        return null;
    }
}
