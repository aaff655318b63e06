package com.caldania.stubs;

import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static com.caldania.stubs.Http.obj;

/**
 * Stands in for the app's server (com.caldania.kousuan.api.Api at kousuan.api.root, and the
 * download root kousuan.download.root that Updater fetches /data/<downloadlink> from).
 * It holds a difficulty table, makes papers of questions for a lesson, keeps the answers sent for
 * a paper and grades them into a bill; it holds the release of the app, the app arguments and the
 * intro slides, and serves their files and pictures. Every response sets an adminsid session cookie
 * when the request carries none that it issued.
 * Numbers in questions and answers stay within 0..100.
 * A failed call answers an HTTP error with {"result":false,"message":...}.
 */
public final class AppServer {

    /** A lesson of the difficulty table; JSON keys label, type, idx (what generatePaper takes). */
    public static final class Lesson {
        public final String label;
        public final String type;
        public final String idx;
        transient final char op;
        transient final int max;

        Lesson(String label, String type, String idx, char op, int max) {
            this.label = label;
            this.type = type;
            this.idx = idx;
            this.op = op;
            this.max = max;
        }
    }

    /** model.Category: a name and its lessons. */
    public static final class Category {
        public final String name;
        public final List<Lesson> list;

        Category(String name, Lesson... list) {
            this.name = name;
            this.list = Arrays.asList(list);
        }
    }

    /** model.Question as sent: ques ("12+7=?", "3×?=12"), answer, apy (toneless pinyin), qzh. */
    public static final class Question {
        public String id;
        public String ques;
        public String answer;
        public String apy;
        public String qzh;
    }

    /** A generated paper; code is what generatePaper returns and loadPaper takes. */
    public static final class Paper {
        public String paperid;
        public String code;
        public String userid;
        public String answertype;
        public String type;
        public String idx;
        public String createtime;
        public List<Question> questions = new ArrayList<>();
    }

    /** model.SubAnswerData as the app sends it in datas. */
    public static final class Answer {
        public String answer;
        public String quesid;
        public String responsetime;
        public String costtime;
        public String isright;
        public String replaytag;
    }

    /**
     * A submitted paper and its bill. The plain fields are resp.BillResp.DatasEntity (rates are
     * percentages with "%", timecost in ms, score 0..100, stars 0..3, coin one per right answer,
     * winrate the share of earlier bills of the same lesson with a lower score); the transient ones
     * are what was sent.
     */
    public static final class Bill {
        public String billid;
        public String paperid;
        public String userid;
        public String accound;
        public String answertype;
        public int total;
        public int right;
        public int wrong;
        public String correctrate;
        public String wrongrate;
        public String winrate;
        public String score;
        public String stars;
        public String coin;
        public String timecost;
        public transient String token;
        public transient String dtstart;
        public transient String dtend;
        public transient List<Answer> answers;
        transient Paper paper;
    }

    /** What /api/update answers for an app. */
    public static final class Release {
        public final int versioncode;
        public final String releasenote;
        public final String downloadlink;

        Release(int versioncode, String releasenote, String downloadlink) {
            this.versioncode = versioncode;
            this.releasenote = releasenote;
            this.downloadlink = downloadlink;
        }
    }

    private static final String APP = "kousuan";
    private static final String ZHS_APK = "zhihuishan.apk";
    private static final List<String> SLIDES = Arrays.asList("slide1", "slide2", "slide3");
    private static final List<Category> TABLE = Arrays.asList(
            new Category("加法", new Lesson("10以内加法", "1", "1", '+', 10),
                    new Lesson("20以内加法", "1", "2", '+', 20), new Lesson("100以内加法", "1", "3", '+', 100)),
            new Category("减法", new Lesson("10以内减法", "2", "1", '-', 10),
                    new Lesson("20以内减法", "2", "2", '-', 20), new Lesson("100以内减法", "2", "3", '-', 100)),
            new Category("乘法", new Lesson("表内乘法", "3", "1", '×', 9),
                    new Lesson("两位数乘一位数", "3", "2", '×', 100)),
            new Category("除法", new Lesson("表内除法", "4", "1", '÷', 9),
                    new Lesson("100以内除法", "4", "2", '÷', 100)),
            new Category("填空", new Lesson("10以内加减填空", "5", "1", '?', 10),
                    new Lesson("20以内加减填空", "5", "2", '?', 20)));

    private static final Random RND = new Random();
    private static final Map<String, Paper> PAPERS = new LinkedHashMap<>();
    private static final Map<String, Bill> BILLS = new LinkedHashMap<>();
    private static final Map<String, Release> RELEASES = new HashMap<>();
    private static final Set<String> FILES = new HashSet<>(Collections.singleton(ZHS_APK));
    private static final List<String> SESSIONS = new ArrayList<>();
    private static String lastAdminsid;
    private static Paper lastPaper;
    private static Bill lastBill;
    private static int nextId = 1;

    static {
        setRelease(1, "首个版本");
    }

    private AppServer() {
    }

    // ---- what tests read and set ----

    public static List<Category> categories() {
        return TABLE;
    }

    public static synchronized Paper paper(String code) {
        return PAPERS.get(code);
    }

    public static synchronized Paper lastPaper() {
        return lastPaper;
    }

    public static synchronized Bill bill(String billid) {
        return BILLS.get(billid);
    }

    /** The last submitted paper's bill, with the answers that came with it. */
    public static synchronized Bill lastBill() {
        return lastBill;
    }

    /** Holds a release of the app: /api/update answers it and /data/kousuan-<versioncode>.apk serves it. */
    public static synchronized void setRelease(int versioncode, String releasenote) {
        Release r = new Release(versioncode, releasenote, APP + "-" + versioncode + ".apk");
        RELEASES.put(APP, r);
        FILES.add(r.downloadlink);
    }

    public static synchronized Release release() {
        return RELEASES.get(APP);
    }

    /** The adminsid cookie the latest request carried (null if none). */
    public static synchronized String lastAdminsidReceived() {
        return lastAdminsid;
    }

    /** The adminsid sessions issued so far, oldest first. */
    public static synchronized List<String> issuedAdminsids() {
        return new ArrayList<>(SESSIONS);
    }

    // ---- the server ----

    static synchronized void handle(Http.Req r) throws Exception {
        session(r);
        if (Http.image(r)) return;
        if (r.path.startsWith("/data/") && FILES.contains(r.path.substring(6))) {
            r.stream(200, "application/vnd.android.package-archive", Http.apk(r.path.substring(6)));
            return;
        }
        switch (r.path) {
            case "/api/loaddifflist":
                r.json(obj("result", true, "message", "", "datas", TABLE));
                return;
            case "/api/generatePaper":
                generatePaper(r);
                return;
            case "/api/loadPaper":
                loadPaper(r);
                return;
            case "/api/submitanswer":
                submitAnswer(r);
                return;
            case "/api/loadbill":
                Bill b = BILLS.get(r.get("billid"));
                if (b == null) r.json(404, obj("result", false, "message", "没有这份成绩单"));
                else r.json(obj("result", true, "datas", b));
                return;
            case "/api/update":
                Release rel = RELEASES.get(r.get("app"));
                if (rel == null) r.json(404, obj("result", false, "message", "没有这个应用"));
                else r.json(obj("result", true, "versioncode", rel.versioncode, "releasenote", rel.releasenote,
                        "downloadlink", rel.downloadlink));
                return;
            case "/api/loadintroslides":
                List<Object> slides = new ArrayList<>();
                for (int i = 0; i < SLIDES.size(); i++) {
                    slides.add(obj("img", r.root() + "/img/" + SLIDES.get(i) + ".png", "order", String.valueOf(i + 1)));
                }
                r.json(obj("result", true, "datas", slides));
                return;
            case "/api/loadappargs":
                if (!APP.equals(r.get("appid"))) r.json(404, obj("result", false, "message", "没有这个应用"));
                else r.json(obj("result", true, "datas", obj("zhsappurl", r.root() + "/data/" + ZHS_APK,
                        "upload", false, "ftpurl", "", "ftpaccount", "", "ftppwd", "")));
                return;
            default:
                r.json(404, obj("result", false, "message", "no such page: " + r.path));
        }
    }

    private static void session(Http.Req r) {
        List<String> sent = r.cookies("adminsid");
        lastAdminsid = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        for (String s : sent) if (SESSIONS.contains(s)) return;
        String sid = Http.md5("adminsid" + RND.nextLong());
        SESSIONS.add(sid);
        r.setCookie("adminsid", sid);
    }

    private static void generatePaper(Http.Req r) throws Exception {
        Lesson lesson = null;
        for (Category c : TABLE) for (Lesson l : c.list) if (l.type.equals(r.get("type")) && l.idx.equals(r.get("idx"))) lesson = l;
        int count = r.get("count").matches("\\d{1,3}") ? Integer.parseInt(r.get("count")) : 0;
        String answertype = r.get("answertype");
        if (lesson == null || count < 1 || count > 100 || !(answertype.equals("0") || answertype.equals("1"))) {
            r.json(400, obj("result", false, "message", "没有这个课程，或题数、答题方式不对"));
            return;
        }
        Paper p = new Paper();
        p.paperid = String.valueOf(nextId++);
        do p.code = String.format("%06d", RND.nextInt(1000000)); while (PAPERS.containsKey(p.code));
        p.userid = r.get("userid");
        p.answertype = answertype;
        p.type = lesson.type;
        p.idx = lesson.idx;
        p.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        Set<String> seen = new HashSet<>();
        while (p.questions.size() < count) {
            String[] qa = make(lesson);
            for (int tries = 0; tries < 20 && !seen.add(qa[0]); tries++) qa = make(lesson);
            Question q = new Question();
            q.id = String.valueOf(nextId++);
            q.ques = qa[0];
            q.answer = qa[1];
            q.apy = pinyin(Integer.parseInt(qa[1]));
            q.qzh = spoken(qa[0]);
            p.questions.add(q);
        }
        PAPERS.put(p.code, p);
        lastPaper = p;
        r.json(obj("result", true, "datas", obj("createtime", p.createtime, "idx", p.idx, "count", String.valueOf(count),
                "type", p.type, "answertype", p.answertype, "userid", p.userid, "code", p.code, "paperid", p.paperid)));
    }

    /** One question of the lesson: {ques, answer}. */
    private static String[] make(Lesson l) {
        int a, b, c;
        switch (l.op) {
            case '+':
                a = rnd(1, l.max - 1);
                b = rnd(1, l.max - a);
                return new String[]{a + "+" + b + "=?", String.valueOf(a + b)};
            case '-':
                a = rnd(2, l.max);
                b = rnd(1, a);
                return new String[]{a + "-" + b + "=?", String.valueOf(a - b)};
            case '×':
                b = l.max <= 9 ? rnd(1, 9) : rnd(2, 9);
                a = l.max <= 9 ? rnd(1, 9) : rnd(10, l.max / b);
                return new String[]{a + "×" + b + "=?", String.valueOf(a * b)};
            case '÷':
                b = l.max <= 9 ? rnd(1, 9) : rnd(2, 9);
                c = l.max <= 9 ? rnd(1, 9) : rnd(2, l.max / b);
                return new String[]{b * c + "÷" + b + "=?", String.valueOf(c)};
            default: // the blank stands for an operand of an addition or a subtraction
                a = rnd(1, l.max - 1);
                b = rnd(1, l.max - a);
                c = a + b;
                switch (rnd(0, 3)) {
                    case 0:
                        return new String[]{a + "+?=" + c, String.valueOf(b)};
                    case 1:
                        return new String[]{"?+" + b + "=" + c, String.valueOf(a)};
                    case 2:
                        return new String[]{c + "-?=" + a, String.valueOf(b)};
                    default:
                        return new String[]{"?-" + b + "=" + a, String.valueOf(c)};
                }
        }
    }

    private static int rnd(int from, int to) {
        return from + RND.nextInt(to - from + 1);
    }

    private static final String[] DIGITS = {"ling", "yi", "er", "san", "si", "wu", "liu", "qi", "ba", "jiu"};
    private static final String[] UNITS = {"", "shi", "bai", "qian"};

    /** Toneless pinyin of the Chinese reading of 0..9999: 12 "shier", 20 "ershi", 105 "yibailingwu". */
    public static String pinyin(int n) {
        if (n < 10) return DIGITS[n];
        if (n < 20) return "shi" + (n == 10 ? "" : DIGITS[n % 10]);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int p = 3, div = 1000; p >= 0; p--, div /= 10) {
            int d = n / div % 10;
            if (d == 0) {
                zero = sb.length() > 0;
            } else {
                if (zero) sb.append("ling");
                zero = false;
                sb.append(DIGITS[d]).append(UNITS[p]);
            }
        }
        return sb.toString();
    }

    /** The question read out in Chinese: "3+?=8" gives "3加几等于8". */
    private static String spoken(String ques) {
        return ques.replace("+", "加").replace("-", "减").replace("×", "乘").replace("÷", "除以")
                .replace("=", "等于").replace("?", "几");
    }

    private static void loadPaper(Http.Req r) throws Exception {
        Paper p = PAPERS.get(r.get("code"));
        if (p == null) {
            r.json(obj("result", false, "datas", obj("datas", new ArrayList<>(), "code", r.get("code"))));
            return;
        }
        r.json(obj("result", true, "datas", obj("datas", p.questions, "createtime", p.createtime,
                "answertype", p.answertype, "userid", p.userid, "code", p.code, "paperid", p.paperid)));
    }

    private static void submitAnswer(Http.Req r) throws Exception {
        Paper p = null;
        for (Paper x : PAPERS.values()) if (x.paperid.equals(r.get("paperid"))) p = x;
        Answer[] sent;
        try {
            sent = Http.GSON.fromJson(r.get("datas"), Answer[].class);
        } catch (JsonSyntaxException e) {
            sent = null;
        }
        if (p == null || sent == null) {
            r.json(400, obj("result", false, "message", "没有这份试卷，或答案不对"));
            return;
        }
        Bill b = new Bill();
        b.billid = String.valueOf(nextId++);
        b.paper = p;
        b.paperid = p.paperid;
        b.answertype = p.answertype;
        b.userid = r.get("userid");
        b.accound = AccountServer.accountOf(b.userid);
        b.token = r.get("token");
        b.dtstart = r.get("dtstart");
        b.dtend = r.get("dtend");
        b.answers = Arrays.asList(sent);
        // A question counts once, by the last record sent for it; a question with none is wrong.
        Map<String, Answer> byQuestion = new HashMap<>();
        for (Answer a : sent) if (a != null && a.quesid != null) byQuestion.put(a.quesid, a);
        long cost = 0;
        for (Question q : p.questions) {
            Answer a = byQuestion.get(q.id);
            if (a == null) continue;
            if ("1".equals(a.isright)) b.right++;
            cost += a.costtime != null && a.costtime.matches("\\d{1,12}") ? Long.parseLong(a.costtime) : 0;
        }
        b.total = p.questions.size();
        b.wrong = b.total - b.right;
        int rate = b.total == 0 ? 0 : Math.round(b.right * 100f / b.total);
        b.correctrate = rate + "%";
        b.wrongrate = (b.total == 0 ? 0 : 100 - rate) + "%";
        b.score = String.valueOf(rate);
        b.stars = rate >= 90 ? "3" : rate >= 75 ? "2" : rate >= 60 ? "1" : "0";
        b.coin = String.valueOf(b.right);
        b.timecost = String.valueOf(cost > 0 ? cost : between(b.dtstart, b.dtend));
        int earlier = 0, lower = 0;
        for (Bill o : BILLS.values()) {
            if (o.paper.type.equals(p.type) && o.paper.idx.equals(p.idx)) {
                earlier++;
                if (Integer.parseInt(o.score) < rate) lower++;
            }
        }
        b.winrate = (earlier == 0 ? 100 : Math.round(lower * 100f / earlier)) + "%";
        BILLS.put(b.billid, b);
        lastBill = b;
        r.json(obj("result", true, "datas", obj("paperid", b.paperid, "billid", b.billid)));
    }

    /** ms between two Date.toString() times, 0 when either does not parse. */
    private static long between(String start, String end) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
            return Math.max(0, f.parse(end).getTime() - f.parse(start).getTime());
        } catch (Exception e) {
            return 0;
        }
    }
}
