/* Backend stand-in's question-bank download: builds the SQLite bank from stubs/data/question-bank.sql, serves the file at question-db/file.htm and answers question-db/info.htm with its md5 and size. */
package backend;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class QuestionBankDesk {
    private static final String INFO_PATH = "/api/open/question-db/info.htm";
    private static final String FILE_PATH = "/api/open/question-db/file.htm";
    private final File dataDir;
    private byte[] bank;

    QuestionBankDesk(File dataDir) {
        this.dataDir = dataDir;
    }

    boolean handles(String path) {
        return INFO_PATH.equals(path) || FILE_PATH.equals(path);
    }

    void answer(HttpExchange exchange, String path) throws IOException {
        byte[] body;
        String type;
        if (FILE_PATH.equals(path)) {
            body = bank();
            type = "application/octet-stream";
        } else {
            JSONObject info = JSON.parseObject(new String(Files.readAllBytes(
                    new File(dataDir, "api/open/question-db/info.json").toPath()), StandardCharsets.UTF_8));
            info.put("dbMd5", md5(bank()));
            info.put("dbSize", bank().length);
            JSONObject envelope = new JSONObject();
            envelope.put("success", true);
            envelope.put("errorCode", 0);
            envelope.put("data", info);
            body = envelope.toJSONString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the SQL file's statements into a new SQLite file once and keeps its bytes. */
    private synchronized byte[] bank() throws IOException {
        if (bank == null) {
            String sql = new String(Files.readAllBytes(new File(dataDir, "question-bank.sql").toPath()),
                    StandardCharsets.UTF_8);
            File file = File.createTempFile("question-bank", ".db");
            file.delete();
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
            try {
                StringBuilder statement = new StringBuilder();
                for (String line : sql.split("\n")) {
                    if (line.trim().startsWith("--")) {
                        continue;
                    }
                    statement.append(line).append('\n');
                    if (line.trim().endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
            } finally {
                db.close();
            }
            bank = Files.readAllBytes(file.toPath());
            file.delete();
        }
        return bank;
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
