/*
 * Models a grade-tree response: the payload gives a message, a user total and a place, a list of
 * grade nodes, the current user's own record with its exam counts, and an exam_count text. All
 * four nested types are non-static inner classes, so each instance needs an enclosing
 * UpgradeTreeResult. Almost all values are kept as strings, including ids, counts and seq, so any
 * numeric use must parse them first.
 */
package com.jalnerel.train.model;

import com.jalnerel.train.model.base.BaseObject;
import com.google.common.collect.Lists;

import java.util.List;

public class UpgradeTreeResult extends BaseObject {
    /**
     * Created eagerly, so data is never null until something replaces it; building the inner class
     * here works because the enclosing instance already exists.
     */
    public UpgradeTreeEntity data = new UpgradeTreeEntity();

    @Override
    public String toString() {
        return "UpgradeTreeResult{" +
                "data=" + data +
                '}';
    }

    /**
     * Non-static, so it can only be created through an UpgradeTreeResult instance, as the field
     * initializer above does.
     */
    public class UpgradeTreeEntity {
        public String message;
        public int total_users;
        public int place;
        /**
         * Starts as an empty list, so code can iterate grades before anything is assigned.
         */
        public List<UpgradeTreeGradeBean> grades = Lists.newArrayList();
        /**
         * Unlike grades, this stays null unless assigned.
         */
        public UpgradeTreeMineBean mine;
        /**
         * 距离下次可以参加考试的天数相关信息
         */
        public String exam_count;

        @Override
        public String toString() {
            return "UpgradeTreeEntity{" +
                    "message='" + message + '\'' +
                    ", total_users=" + total_users +
                    ", place=" + place +
                    ", grades=" + grades +
                    ", mine=" + mine +
                    ", exam_count='" + exam_count + '\'' +
                    '}';
        }
    }

    /**
     * Each grade node has both an id and a pid, both strings; seq and status are strings too, so
     * ordering by seq compares text unless it is parsed.
     */
    public class UpgradeTreeGradeBean {
        public String id;
        public String pid;
        public String name;
        public String desc;
        public String tech_total;
        public String thumbnail;
        public String seq;
        public String status;
        public String organization_id;
        public String users;
        public String remark;

        @Override
        public String toString() {
            return "UpgradeTreeGradeBean{" +
                    "id='" + id + '\'' +
                    ", pid='" + pid + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", tech_total='" + tech_total + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", seq='" + seq + '\'' +
                    ", status='" + status + '\'' +
                    ", organization_id='" + organization_id + '\'' +
                    ", users='" + users + '\'' +
                    ", remark='" + remark + '\'' +
                    '}';
        }
    }

    public class UpgradeTreeMineBean {
        public String id;
        public String grade;
        public String grade_title;
        public String job_type_title;
        /**
         * Nested exam counts for the current user; null unless assigned.
         */
        public UpgradeTreeExamsBean exams;

        @Override
        public String toString() {
            return "UpgradeTreeMineBean{" +
                    "id='" + id + '\'' +
                    ", grade='" + grade + '\'' +
                    ", grade_title='" + grade_title + '\'' +
                    ", job_type_title='" + job_type_title + '\'' +
                    ", exams=" + exams +
                    '}';
        }
    }

    public class UpgradeTreeExamsBean {
        /**
         * Both counts are strings, so any arithmetic on them needs parsing first.
         */
        public String total;
        public String passed;

        @Override
        public String toString() {
            return "UpgradeTreeExamsBean{" +
                    "total='" + total + '\'' +
                    ", passed='" + passed + '\'' +
                    '}';
        }
    }
}
