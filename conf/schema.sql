CREATE TABLE IF NOT EXISTS documents (id VARCHAR(64) PRIMARY KEY, content CLOB);
CREATE TABLE IF NOT EXISTS result (id VARCHAR(64), content CLOB, tag INT, positive_score DOUBLE, negative_score DOUBLE, old_positive_score DOUBLE, old_negative_score DOUBLE);
