-- 灯光表,只有一行
CREATE TABLE IF NOT EXISTS lamp (
    id INT PRIMARY KEY AUTO_INCREMENT,
    lightness INT NOT NULL
);
INSERT IGNORE INTO lamp (id, lightness) VALUES (1, 30);
