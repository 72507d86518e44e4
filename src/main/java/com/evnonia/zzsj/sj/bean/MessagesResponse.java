/*
 * A reply listing messages. Each message has an id, a type, an is_readed int, content text and an
 * int created_at.
 */
package com.evnonia.zzsj.sj.bean;

import com.evnonia.zzsj.sj.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MessagesResponse extends BaseResponse {

    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    /**
     * Serializable, so a whole message can be passed to another screen as a single Intent extra.
     */
    public static class MessagesBean implements Serializable {

        private int id;
        private int type;
        private int is_readed;
        private String content;
        private int created_at;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getIs_readed() {
            return is_readed;
        }

        public String getContent() {
            return content;
        }

        public int getCreated_at() {
            return created_at;
        }
    }
}
