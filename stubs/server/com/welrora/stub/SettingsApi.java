// Part of the stand-in for the school server, which cannot be had (see SchoolServer and the README).
package com.welrora.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Feedback, the help pages, the newest published build (for the Pgyer update stand-in) and its
 * download, and the crash collector's /bug/add.
 */
final class SettingsApi {
    private SettingsApi() {
    }

    static void register(SchoolServer s) {
        s.route("/feedback/save", SettingsApi::saveFeedback);
        s.route("/", SettingsApi::helpPage);
        s.route("/apiv2/app/check", SettingsApi::newestBuild);
        s.route("/builds/", SettingsApi::buildFile);
        s.route("/bug/add", SettingsApi::addBug);
    }

    /** POST feedback: stored with the account and the time. */
    static JsonObject saveFeedback(Req r) throws Fail {
        JsonObject a = r.account();
        String text = r.str("feedback");
        if (text.isEmpty()) throw new Fail(50, "请输入反馈内容");
        r.db.seed.getAsJsonArray("feedback").add(Db.o("uid", Db.i(a, "uid"), "feedback", text, "time", Db.now()));
        return new JsonObject();
    }

    /** GET / on a help host: the questions and answers the seed keeps for that host, as a page. */
    static Object helpPage(Req r) throws Fail {
        JsonObject help = r.db.row("help", "host", r.host.replaceFirst(":\\d+$", ""));
        if (help == null) throw new Fail(404, "接口不存在：" + r.path);
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(Db.s(help, "title")).append("</title></head><body><h1>").append(Db.s(help, "title")).append("</h1>");
        for (JsonElement qa : help.getAsJsonArray("questions")) {
            page.append("<h3>").append(qa.getAsJsonArray().get(0).getAsString()).append("</h3><p>")
                    .append(qa.getAsJsonArray().get(1).getAsString()).append("</p>");
        }
        return new SchoolServer.Raw("text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(UTF_8));
    }

    /** GET: the newest published build, with what the update stand-in reads. */
    static JsonObject newestBuild(Req r) throws Fail {
        JsonObject newest = newest(r.db);
        if (newest == null) throw new Fail(51, "没有已发布的版本");
        return Db.o("versionCode", Db.i(newest, "version_code"), "versionName", Db.s(newest, "version_name"),
                "downloadURL", "http://www.pgyer.com/builds/" + Db.s(newest, "file"));
    }

    /** GET /builds/<file>: the package of a published build. */
    static Object buildFile(Req r) throws Fail {
        JsonObject build = r.db.row("builds", "file", r.path.substring("/builds/".length()));
        if (build == null) throw new Fail(404, "接口不存在：" + r.path);
        String content = "welrora " + Db.s(build, "version_name") + " (" + Db.i(build, "version_code") + ")";
        return new SchoolServer.Raw("application/vnd.android.package-archive", content.getBytes(UTF_8));
    }

    /** POST JSON appName, version, systemInfo, userInfo?, devicesInfo?, exceptionInfo: stored. */
    static JsonObject addBug(Req r) {
        JsonObject report = Db.o("time", Db.now());
        for (String key : new String[]{"appName", "version", "systemInfo", "userInfo", "devicesInfo", "exceptionInfo"}) {
            report.addProperty(key, r.str(key));
        }
        r.db.seed.getAsJsonArray("bugs").add(report);
        return new JsonObject();
    }

    private static JsonObject newest(Db db) {
        JsonObject newest = null;
        for (JsonObject b : db.rows("builds")) {
            if (newest == null || Db.i(b, "version_code") > Db.i(newest, "version_code")) newest = b;
        }
        return newest;
    }
}
