package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Objects;

/**
 * Points: the daily sign-in (action 1) and the point tasks of the seed's "integral_tasks"
 * (action, name, icon, score, daily_limit). Each award is a row of the points log; totals, today's
 * counts and sign-in streaks are counted from it.
 */
class IntegralApi {
    private final Store store;

    IntegralApi(Store store) {
        this.store = store;
    }

    void register(StubServer s) {
        s.on("GET", "/api/integral/sign-status", this::signStatus);
        s.on("POST", "/api/integral/sign", this::sign);
        s.on("GET", "/api/integral/task", this::tasks);
        s.on("POST", "/api/integral/add-integral", this::add);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private JSONObject task(int action) {
        for (JSONObject t : store.integralTasks) if (t.getIntValue("action") == action) return t;
        return null;
    }

    private int countToday(String userId, int action) {
        String day = today();
        return (int) store.integralLog.stream().filter(r -> Objects.equals(userId, r.getString("user_id"))
                && r.getIntValue("action") == action && day.equals(r.getString("day"))).count();
    }

    private long total(String userId) {
        return store.integralLog.stream().filter(r -> Objects.equals(userId, r.getString("user_id")))
                .mapToLong(r -> r.getLongValue("score")).sum();
    }

    /** Days in a row, up to today, with a sign-in. */
    private int streak(String userId) {
        int days = 0;
        for (LocalDate d = LocalDate.now(); ; d = d.minusDays(1)) {
            String day = d.toString();
            boolean signed = store.integralLog.stream().anyMatch(r -> Objects.equals(userId, r.getString("user_id"))
                    && r.getIntValue("action") == 1 && day.equals(r.getString("day")));
            if (!signed) return days;
            days++;
        }
    }

    private JSONObject loggedIn(StubServer.Req req) {
        JSONObject user = store.userByToken(req.param("token"));
        return user != null && Objects.equals(req.param("user_id"), user.getString("userid")) ? user : null;
    }

    private Object signStatus(StubServer.Req req) {
        String userId = req.param("user_id");
        String day = req.param("day", today());
        synchronized (store) {
            boolean signed = store.integralLog.stream().anyMatch(r -> Objects.equals(userId, r.getString("user_id"))
                    && r.getIntValue("action") == 1 && day.equals(r.getString("day")));
            return Json.ok(Json.obj("status", signed ? 1 : 0, "day", streak(userId)));
        }
    }

    /** Top level is_sign 1 and the points; is_sign 0 when today's sign-in is already done. */
    private Object sign(StubServer.Req req) {
        JSONObject user = loggedIn(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        String userId = user.getString("userid");
        JSONObject task = task(1);
        int score = task == null ? 0 : task.getIntValue("score");
        synchronized (store) {
            boolean first = countToday(userId, 1) == 0;
            if (first) {
                store.integralLog.add(Json.obj("user_id", userId, "action", 1, "score", score, "day", today(), "created", Store.now()));
            }
            JSONObject answer = Json.ok(Json.obj("day", streak(userId)));
            answer.put("is_sign", first ? 1 : 0);
            answer.put("integral", first ? score : 0);
            answer.put("to_integral", total(userId));
            return answer;
        }
    }

    /** The tasks with today's state (status 1 = done for today); top level the member's total. */
    private Object tasks(StubServer.Req req) {
        JSONObject user = loggedIn(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        String userId = user.getString("userid");
        JSONArray list = new JSONArray();
        synchronized (store) {
            for (JSONObject t : store.integralTasks) {
                int done = countToday(userId, t.getIntValue("action"));
                JSONObject row = new JSONObject(true);
                row.putAll(t);
                row.put("done_today", done);
                row.put("status", done >= t.getIntValue("daily_limit") ? 1 : 0);
                list.add(row);
            }
            JSONObject answer = Json.ok(list);
            answer.put("integral", total(userId));
            answer.put("jifen_url", store.about.getString("jifen_url"));
            return answer;
        }
    }

    /** Points for a task; is_added 0 once the task's daily limit is reached. */
    private Object add(StubServer.Req req) {
        JSONObject user = loggedIn(req);
        if (user == null) return Json.fail(401, "登录已失效，请重新登录");
        int action = req.intParam("action", 0);
        JSONObject task = task(action);
        if (task == null) return Json.fail(404, "没有这个积分任务");
        String userId = user.getString("userid");
        synchronized (store) {
            boolean added = countToday(userId, action) < task.getIntValue("daily_limit");
            if (added) {
                store.integralLog.add(Json.obj("user_id", userId, "action", action, "score", task.getIntValue("score"),
                        "day", today(), "created", Store.now()));
            }
            long dayTotal = store.integralLog.stream().filter(r -> Objects.equals(userId, r.getString("user_id"))
                    && today().equals(r.getString("day"))).mapToLong(r -> r.getLongValue("score")).sum();
            JSONObject answer = Json.ok(Json.obj("total", total(userId)));
            answer.put("action", action);
            answer.put("is_added", added ? 1 : 0);
            answer.put("integral", added ? task.getIntValue("score") : 0);
            answer.put("day_integral", String.valueOf(dayTotal));
            return answer;
        }
    }
}
