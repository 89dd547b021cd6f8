/*
 * Each is method only reports whether a string matches a rule. Each check method also shows a
 * short Toast on the given Context that names the problem before it returns false. Every regex is
 * compiled inside the call that uses it and nothing is kept between calls, so results depend only
 * on the arguments. Only checkStreet, checkName and checkPhone test for null first; the other
 * methods use the string directly.
 */
package app.image;

import android.content.Context;
import android.widget.Toast;

import com.valrira.mplearn.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对用户输入内容进行校验，以符合各种业务上的规则
 */
public class Validator {
    public Context context;
    public static Validator instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static Validator getInstance() {
        if (instance == null) {
            instance = new Validator();
        }
        return instance;
    }

    /**
     * 手机号或者邮箱
     * 只判断正则匹配
     */
    public Boolean isEmailOrPhone(String str) {
        Pattern pattern_phone = Pattern.compile("^1[\\d]{10}$");
        Pattern pattern_email = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        Matcher matcher_phone = pattern_phone.matcher(str);
        Matcher matcher_email = pattern_email.matcher(str);
        if (matcher_phone.matches() || matcher_email.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 手机号或者邮箱
     */
    public Boolean checkEmailOrPhone(String str, Context ctx) {
        // Same two patterns as isEmailOrPhone. The toast shows only when neither one matches.
        Pattern pattern_phone = Pattern.compile("^1[\\d]{10}$");
        Pattern pattern_email = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        Matcher matcher_phone = pattern_phone.matcher(str);
        Matcher matcher_email = pattern_email.matcher(str);
        if (matcher_phone.matches() || matcher_email.matches()) {
            return true;
        } else {
            Toast.makeText(ctx, "请输入正确账号", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public boolean checkRegion(String regionId, Context context) {
        // Only a value equal to the address_place_hint string is rejected; any other value passes,
        // including an empty one.
        if (regionId.equals(context.getString(R.string.address_place_hint))) {
            Toast.makeText(context, "请选择所在地区", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 是否邮箱，只判断正则匹配
     */
    public Boolean isEmail(String email) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查看是否为指定个数的纯数字，如6位验证码
     */
    public Boolean isDigitsOfLength(String smsCode, int len) {
        // len goes into the quantifier, so len 6 builds ^[\d]{6}$. That accepts 123456 but not
        // 12345 or 1234567, since matches() needs the whole string.
        Pattern pattern = Pattern.compile("^[\\d]{" + len + "}$");
        Matcher matcher = pattern.matcher(smsCode);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是手机号
     */
    public Boolean isPhone(String phone) {
        Pattern pattern = Pattern.compile("^1[\\d]{10}$");
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean checkStreet(String street, Context context) {
        // Null and empty input get their own message before the pattern runs.
        if (street == null || street.length() == 0) {
            Toast.makeText(context, "街道地址不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Rejects whitespace anywhere in the string, so a street written with a space fails with
        // the second message.
        Pattern pattern = Pattern.compile("^[^\\s]+$");
        Matcher matcher = pattern.matcher(street);
        if (matcher.matches()) {
            return true;
        } else {
            Toast.makeText(context, "街道地址填写错误", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 手机验证码验证
     */
    public Boolean checkSmsCode(String smsCode, Context context) {
        // Exactly six digits. isSmsCode applies the same rule without the toast.
        Pattern pattern = Pattern.compile("^\\d{6}$");
        Matcher matcher = pattern.matcher(smsCode);
        if (matcher.matches()) {
            return true;
        } else {
            Toast.makeText(context, "验证码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * 手机验证码验证
     */
    public Boolean isSmsCode(String smsCode) {
        Pattern pattern_phone = Pattern.compile("^\\d{6}$");
        Matcher matcher_phone = pattern_phone.matcher(smsCode);
        if (matcher_phone.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean checkPasswordMatch(String password, String text, Context context) {
        // 密码按原文比较，不作为正则解析
        Pattern pattern = Pattern.compile(Pattern.quote(password));
        Matcher matcher = pattern.matcher(text);
        // matches() needs the text to equal the password in full, so a prefix or a longer text
        // fails. For example, password a.b does not match axb.
        if (matcher.matches()) {
            return true;
        } else {
            Toast.makeText(context, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkEmail(String email, Context context) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            return true;
        } else {
            Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkNickname(String nickname, Context context) {
        // Allowed characters are Chinese characters from U+4E00 to U+9FA5, ASCII letters, digits
        // and underscore. Length is counted in chars and must be 4 to 12 inclusive, so ab_1 passes
        // and abc fails.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9_]+$");
        Matcher matcher = pattern.matcher(nickname);
        if (matcher.matches() && nickname.length() > 3 && nickname.length() < 13) {
            return true;
        } else {
            Toast.makeText(context, "昵称由4-12个字符组成，支持中文、英文和数字,下划线", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkPassword(String password, Context context) {
        // \w without flags means ASCII letters, digits and underscore, and the length must be 6 to
        // 18 inclusive.
        Pattern pattern = Pattern.compile("^[\\w]{6,18}$");
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            return true;
        } else {
            Toast.makeText(context, "密码由6-20位的字母、数字和下划线组成。", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 判断是否是密码 6-18位
     */
    public Boolean isPassword(String password) {
        Pattern pattern = Pattern.compile("^[\\w]{6,18}$");
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean checkName(String name, Context context) {
        // The name is trimmed only for the emptiness test. The pattern sees the untrimmed name, so
        // leading or trailing spaces fail the format check.
        if (name == null || name.trim().length() == 0) {
            Toast.makeText(context, "姓名不能空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Two to five characters, each in the U+4E00 to U+9FA5 range.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]{2,5}$");
        Matcher matcher = pattern.matcher(name);
        if (matcher.matches()) {
            return true;
        } else {
            Toast.makeText(context, "姓名格式不正确，请输入2-5个中文", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkPhone(String phone, Context context) {
        // Same order as checkName: first the emptiness test on trimmed text, then the pattern on
        // the untrimmed phone number.
        if (phone == null || phone.trim().length() == 0) {
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A 1 followed by ten digits, as in isPhone.
        Pattern pattern = Pattern.compile("^1[\\d]{10}$");
        Matcher matcher = pattern.matcher(phone);
        if (matcher.matches()) {
            return true;
        } else {
            Toast.makeText(context, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkPostcode(String postcode, Context context) {
        // [0-9] followed by five more digits: six digits in all, with a leading zero allowed.
        Pattern pattern = Pattern.compile("^[0-9][\\d]{5}$");
        Matcher matcher = pattern.matcher(postcode);
        if (matcher.matches()) {
            return true;
        } else {
            Toast.makeText(context, "邮编格式错误", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public Boolean checkPasswordStrength(String password, Context context) {
        // Letters and digits only, 6 to 20 of them. Underscore is rejected here, unlike in
        // checkPassword.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]{6,20}$");
        Matcher matcher = pattern.matcher(password);
        if (matcher.matches()) {
            return true;
        } else {
            // The message is chosen in this order. abc de (six chars with a space) gets the space
            // message, ab gets the too-short message, and abc_def gets the character-set message.
            if (password.contains(" ")) {
                Toast.makeText(context, "密码不能包含空格", Toast.LENGTH_SHORT).show();
            } else if (password.length() < 6) {
                Toast.makeText(context, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            } else if (password.length() > 20) {
                Toast.makeText(context, "密码长度不能大于20位", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "密码必须由数字，字母其中一种或多种组成", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }

    /**
     * 检测是否仅由数字、字母组成，6-20位
     */
    public Boolean isAlphanumeric(String str) {
        // Same rule as checkPasswordStrength, but without any message.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]{6,20}$");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
