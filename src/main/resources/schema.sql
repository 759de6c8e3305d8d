-- 灯光表,只有一行
CREATE TABLE IF NOT EXISTS lamp (
    id INT PRIMARY KEY AUTO_INCREMENT,
    lightness INT NOT NULL
);
-- 表为空时才放入一行
INSERT INTO lamp (id, lightness) SELECT 1, 30 FROM DUAL WHERE NOT EXISTS (SELECT 1 FROM lamp);
