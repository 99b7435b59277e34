-- Sample question bank (小车, 科目一 and 科目四) that the backend stand-in builds into the SQLite file
-- it serves at /api/open/question-db/file.htm. type 1 is 判断 (A 正确, B 错误), type 2 is 单选.
CREATE TABLE t_chapter (chapter_id INTEGER PRIMARY KEY, kemu INTEGER NOT NULL, title TEXT NOT NULL);
CREATE TABLE t_knowledge (knowledge_id INTEGER PRIMARY KEY, kemu INTEGER NOT NULL, name TEXT NOT NULL, description TEXT);
CREATE TABLE t_question (question_id INTEGER PRIMARY KEY, kemu INTEGER NOT NULL, chapter_id INTEGER NOT NULL,
    type INTEGER NOT NULL, question TEXT NOT NULL, option_a TEXT, option_b TEXT, option_c TEXT, option_d TEXT,
    answer TEXT NOT NULL, explain TEXT, difficulty INTEGER NOT NULL DEFAULT 1, done INTEGER NOT NULL DEFAULT 0);
CREATE TABLE t_question_knowledge (question_id INTEGER NOT NULL, knowledge_id INTEGER NOT NULL);
CREATE TABLE t_exam_regular (chapter_id INTEGER NOT NULL, car_type TEXT NOT NULL, areacode INTEGER NOT NULL,
    kemu INTEGER NOT NULL, question_count INTEGER NOT NULL);

INSERT INTO t_chapter VALUES (101, 1, '道路交通安全法律、法规和规章');
INSERT INTO t_chapter VALUES (102, 1, '道路交通信号');
INSERT INTO t_chapter VALUES (103, 1, '安全行车、文明驾驶基础知识');
INSERT INTO t_chapter VALUES (401, 4, '安全行车常识');
INSERT INTO t_chapter VALUES (402, 4, '恶劣气候和复杂道路条件下驾驶');
INSERT INTO t_chapter VALUES (403, 4, '紧急情况避险');

INSERT INTO t_knowledge VALUES (1001, 1, '驾驶证申领与使用', '驾驶证的申请、有效期、实习期和补换');
INSERT INTO t_knowledge VALUES (1002, 1, '记分规则', '记分周期、满分处理和扣分情形');
INSERT INTO t_knowledge VALUES (1003, 1, '交通信号灯', '各色信号灯的含义与路口通行');
INSERT INTO t_knowledge VALUES (1004, 1, '标志与标线', '禁令、警告、指示标志和道路标线');
INSERT INTO t_knowledge VALUES (1005, 1, '饮酒与疲劳驾驶', '酒后、醉酒和疲劳驾驶的处罚');
INSERT INTO t_knowledge VALUES (4001, 4, '高速公路行驶', '高速公路的驶入、跟车、故障处置');
INSERT INTO t_knowledge VALUES (4002, 4, '雨雾冰雪天气', '雨、雾、冰雪和大风天气的驾驶');
INSERT INTO t_knowledge VALUES (4003, 4, '爆胎与转向失控', '爆胎、转向和制动失效的应对');
INSERT INTO t_knowledge VALUES (4004, 4, '事故现场处置', '事故后的报警、救援与伤员急救');

INSERT INTO t_exam_regular VALUES (101, 'car', 0, 1, 40);
INSERT INTO t_exam_regular VALUES (102, 'car', 0, 1, 30);
INSERT INTO t_exam_regular VALUES (103, 'car', 0, 1, 30);
INSERT INTO t_exam_regular VALUES (401, 'car', 0, 4, 20);
INSERT INTO t_exam_regular VALUES (402, 'car', 0, 4, 15);
INSERT INTO t_exam_regular VALUES (403, 'car', 0, 4, 15);

-- 科目一, chapter 101
INSERT INTO t_question VALUES (10001, 1, 101, 1, '驾驶机动车上道路行驶，应当随身携带机动车驾驶证。', '正确', '错误', NULL, NULL, 'A', '驾驶人驾驶机动车时应当随身携带驾驶证。', 1, 0);
INSERT INTO t_question VALUES (10002, 1, 101, 2, '机动车驾驶证的有效期分为几年？', '6年、10年和长期', '5年、10年和长期', '6年、12年和长期', '3年、6年和长期', 'A', '驾驶证有效期分为六年、十年和长期。', 1, 0);
INSERT INTO t_question VALUES (10003, 1, 101, 1, '驾驶证记分周期内累积记分达到12分的，将被扣留驾驶证。', '正确', '错误', NULL, NULL, 'A', '一个记分周期内累积达到12分，扣留驾驶证并参加学习和考试。', 2, 0);
INSERT INTO t_question VALUES (10004, 1, 101, 2, '驾驶人在实习期内驾驶机动车，应当在车身后部粘贴或者悬挂什么标志？', '注意新手标志', '统一式样的实习标志', '注意车距标志', '驾驶人标志', 'B', '实习期内应粘贴或者悬挂统一式样的实习标志。', 2, 0);
INSERT INTO t_question VALUES (10005, 1, 101, 1, '机动车驾驶证记分周期为24个月。', '正确', '错误', NULL, NULL, 'B', '记分周期为12个月，自初次领证之日起计算。', 2, 0);
INSERT INTO t_question VALUES (10006, 1, 101, 2, '驾驶证丢失后多长时间内还可以驾驶机动车？', '3个月', '30日', '15日', '丢失后不得驾驶', 'D', '驾驶证丢失后不得驾驶机动车，应及时补领。', 3, 0);
INSERT INTO t_question VALUES (10007, 1, 101, 1, '饮酒后驾驶机动车的，处暂扣6个月机动车驾驶证。', '正确', '错误', NULL, NULL, 'A', '饮酒后驾驶机动车，处暂扣六个月驾驶证并处罚款。', 2, 0);
INSERT INTO t_question VALUES (10008, 1, 101, 2, '醉酒驾驶机动车的，由公安机关交通管理部门约束至酒醒，吊销驾驶证，多少年内不得重新取得？', '1年', '3年', '5年', '终生', 'C', '醉驾吊销驾驶证，五年内不得重新取得。', 3, 0);
INSERT INTO t_question VALUES (10009, 1, 101, 1, '驾驶人连续驾驶机动车超过4小时应停车休息，时间不少于20分钟。', '正确', '错误', NULL, NULL, 'A', '连续驾驶不得超过4小时，停车休息不少于20分钟。', 1, 0);
INSERT INTO t_question VALUES (10010, 1, 101, 2, '机动车在道路上发生故障需要停车排除时，驾驶人应当怎样做？', '在车前方设置警告标志', '开启危险报警闪光灯', '在车内等待救援', '立即下车离开现场', 'B', '应当立即开启危险报警闪光灯，并在来车方向设置警告标志。', 2, 0);
-- 科目一, chapter 102
INSERT INTO t_question VALUES (10011, 1, 102, 1, '路口绿灯亮时，准许车辆通行，但转弯的车辆不得妨碍被放行的直行车辆、行人通行。', '正确', '错误', NULL, NULL, 'A', '绿灯亮时转弯车辆应让直行车辆和行人先行。', 1, 0);
INSERT INTO t_question VALUES (10012, 1, 102, 2, '黄灯持续闪烁时，车辆应当怎样做？', '加速通过', '注意瞭望，确认安全后通过', '停车等待', '鸣喇叭通过', 'B', '黄灯闪烁时提示注意，确认安全后通过。', 1, 0);
INSERT INTO t_question VALUES (10013, 1, 102, 1, '红灯亮时，右转弯的车辆在不妨碍被放行的车辆、行人通行的情况下可以通行。', '正确', '错误', NULL, NULL, 'A', '没有右转方向指示信号时，红灯可以在不妨碍他人的情况下右转。', 2, 0);
INSERT INTO t_question VALUES (10014, 1, 102, 2, '道路中心的黄色实线表示什么？', '可跨越的同向车道分界线', '禁止跨越的对向车道分界线', '停车让行线', '减速让行线', 'B', '黄色实线为禁止跨越的对向车道分界线。', 1, 0);
INSERT INTO t_question VALUES (10015, 1, 102, 1, '白色虚线是可以跨越的同向车道分界线。', '正确', '错误', NULL, NULL, 'A', '白色虚线划在同向车道之间，可以跨越。', 1, 0);
INSERT INTO t_question VALUES (10016, 1, 102, 2, '红色圆形、白底、黑色图案的标志是哪类标志？', '警告标志', '指示标志', '禁令标志', '指路标志', 'C', '禁令标志多为红圈白底黑图案。', 2, 0);
INSERT INTO t_question VALUES (10017, 1, 102, 1, '交通警察的指挥与交通信号灯不一致时，应当按照交通信号灯通行。', '正确', '错误', NULL, NULL, 'B', '遇有交通警察现场指挥时，应当按照交通警察的指挥通行。', 3, 0);
INSERT INTO t_question VALUES (10018, 1, 102, 2, '黄色三角形、黑色图案的标志是什么标志？', '警告标志', '禁令标志', '指示标志', '旅游区标志', 'A', '警告标志为黄底黑边黑图案的三角形。', 1, 0);
INSERT INTO t_question VALUES (10019, 1, 102, 1, '蓝色圆形标志是指示车辆、行人行进的指示标志。', '正确', '错误', NULL, NULL, 'A', '指示标志多为蓝底白图案。', 2, 0);
INSERT INTO t_question VALUES (10020, 1, 102, 2, '路口停止线前的白色实线表示什么？', '减速让行线', '停车让行线', '停止线', '导向线', 'C', '停止线表示车辆等候放行信号时的停车位置。', 3, 0);
-- 科目一, chapter 103
INSERT INTO t_question VALUES (10021, 1, 103, 1, '驾驶机动车在夜间会车时，应当在距对向来车150米以外改用近光灯。', '正确', '错误', NULL, NULL, 'A', '夜间会车应在150米以外改用近光灯。', 2, 0);
INSERT INTO t_question VALUES (10022, 1, 103, 2, '驾驶机动车通过人行横道时，遇行人正在通过，应当怎样做？', '鸣喇叭催促', '加速通过', '停车让行', '从行人前方绕过', 'C', '遇行人正在通过人行横道，应当停车让行。', 1, 0);
INSERT INTO t_question VALUES (10023, 1, 103, 1, '驾驶机动车时可以拨打手持电话。', '正确', '错误', NULL, NULL, 'B', '驾驶时拨打接听手持电话属于妨碍安全驾驶的行为。', 1, 0);
INSERT INTO t_question VALUES (10024, 1, 103, 2, '在没有中心线的城市道路上，机动车最高时速为多少？', '30公里', '40公里', '50公里', '70公里', 'A', '没有道路中心线的城市道路最高时速为30公里。', 3, 0);
INSERT INTO t_question VALUES (10025, 1, 103, 1, '机动车驾驶人和乘坐人员应当按照规定使用安全带。', '正确', '错误', NULL, NULL, 'A', '驾驶人和乘车人都应系好安全带。', 1, 0);
INSERT INTO t_question VALUES (10026, 1, 103, 2, '超车时应当从前车的哪一侧超越？', '右侧', '左侧', '任意一侧', '路肩', 'B', '超车应当从前车左侧超越。', 1, 0);
INSERT INTO t_question VALUES (10027, 1, 103, 1, '机动车在路口转弯时，可以不开启转向灯。', '正确', '错误', NULL, NULL, 'B', '转弯时应提前开启转向灯。', 1, 0);
INSERT INTO t_question VALUES (10028, 1, 103, 2, '在同车道行驶，遇前车正在左转弯时，不得从哪侧超车？', '左侧', '右侧', '任何一侧', '前方', 'C', '前车正在左转弯、掉头、超车时不得超车。', 3, 0);
INSERT INTO t_question VALUES (10029, 1, 103, 1, '驾驶机动车遇校车停车上下学生时，后方车辆应当停车等待。', '正确', '错误', NULL, NULL, 'A', '校车停车上下学生时，同车道后方车辆应停车等待。', 2, 0);
INSERT INTO t_question VALUES (10030, 1, 103, 2, '车辆驶近铁路道口时，最高时速不得超过多少？', '15公里', '20公里', '30公里', '40公里', 'C', '通过铁路道口最高时速不超过30公里。', 2, 0);

-- 科目四, chapter 401
INSERT INTO t_question VALUES (40001, 4, 401, 1, '在高速公路上行驶，车速超过每小时100公里时，应与同车道前车保持100米以上的距离。', '正确', '错误', NULL, NULL, 'A', '车速超过100公里时，与前车保持100米以上距离。', 2, 0);
INSERT INTO t_question VALUES (40002, 4, 401, 2, '驶入高速公路时，应当怎样做？', '直接驶入行车道', '在加速车道提速后驶入行车道', '在匝道停车等待', '从应急车道驶入', 'B', '应在加速车道上提高车速，确认安全后驶入行车道。', 2, 0);
INSERT INTO t_question VALUES (40003, 4, 401, 1, '在高速公路上错过出口，可以倒车返回。', '正确', '错误', NULL, NULL, 'B', '高速公路上禁止倒车、逆行，错过出口应继续向前到下一出口。', 1, 0);
INSERT INTO t_question VALUES (40004, 4, 401, 2, '驾驶机动车起步前应当观察什么？', '只看前方', '车辆周围交通情况', '只看后视镜', '只看仪表', 'B', '起步前应观察车辆周围交通情况，确认安全。', 1, 0);
INSERT INTO t_question VALUES (40005, 4, 401, 1, '行车中驾驶人感到疲劳时，应继续行驶到目的地再休息。', '正确', '错误', NULL, NULL, 'B', '感到疲劳应选择安全地点停车休息。', 1, 0);
INSERT INTO t_question VALUES (40006, 4, 401, 2, '在高速公路上发生故障，警告标志应设置在车后多少米以外？', '50米', '100米', '150米', '200米', 'C', '高速公路上故障车警告标志应设在来车方向150米以外。', 3, 0);
INSERT INTO t_question VALUES (40007, 4, 401, 1, '跟车行驶时，车速越快，与前车的距离应越大。', '正确', '错误', NULL, NULL, 'A', '车速越快，制动距离越长，跟车距离应越大。', 1, 0);
INSERT INTO t_question VALUES (40008, 4, 401, 2, '驾驶机动车在隧道中行驶，应当怎样做？', '开启远光灯', '开启示廓灯和近光灯', '关闭所有灯光', '开启雾灯', 'B', '进入隧道应开启示廓灯、近光灯，不得超车。', 2, 0);
INSERT INTO t_question VALUES (40009, 4, 401, 1, '车辆在下长坡时，可以将发动机熄火滑行以节省燃油。', '正确', '错误', NULL, NULL, 'B', '下坡熄火滑行会使制动和转向助力失效。', 2, 0);
INSERT INTO t_question VALUES (40010, 4, 401, 2, '驾驶人视线受阻时，正确的做法是什么？', '加速通过', '降低车速，谨慎驾驶', '鸣喇叭后加速', '跟随前车', 'B', '视线受阻应减速慢行，确认安全。', 3, 0);
-- 科目四, chapter 402
INSERT INTO t_question VALUES (40011, 4, 402, 1, '雨天路面湿滑，车辆制动距离会变长。', '正确', '错误', NULL, NULL, 'A', '湿滑路面附着力下降，制动距离变长。', 1, 0);
INSERT INTO t_question VALUES (40012, 4, 402, 2, '雾天行车应当开启什么灯？', '远光灯', '雾灯和危险报警闪光灯', '只开示廓灯', '不开灯', 'B', '雾天应开启雾灯和危险报警闪光灯。', 2, 0);
INSERT INTO t_question VALUES (40013, 4, 402, 1, '在冰雪路面上制动时，应当猛踩制动踏板。', '正确', '错误', NULL, NULL, 'B', '冰雪路面应轻踏制动，防止侧滑。', 2, 0);
INSERT INTO t_question VALUES (40014, 4, 402, 2, '雨天通过积水路段时应当怎样做？', '高速通过', '低速缓慢通过', '停车等待水退', '空挡滑行通过', 'B', '通过积水路段应低速缓慢通过，防止溅水和发动机进水。', 2, 0);
INSERT INTO t_question VALUES (40015, 4, 402, 1, '夜间行车，驾驶人视距变短，应适当降低车速。', '正确', '错误', NULL, NULL, 'A', '夜间视线差，应降低车速。', 1, 0);
INSERT INTO t_question VALUES (40016, 4, 402, 2, '在山区道路行车，下坡时应当怎样控制车速？', '空挡滑行', '利用发动机制动，控制车速', '关闭发动机', '频繁猛踩制动', 'B', '下长坡应挂低速挡利用发动机制动控制车速。', 3, 0);
INSERT INTO t_question VALUES (40017, 4, 402, 1, '大风天气行车，遇横风时应紧握方向盘并适当减速。', '正确', '错误', NULL, NULL, 'A', '横风会使车辆偏移，应握稳方向盘减速行驶。', 2, 0);
INSERT INTO t_question VALUES (40018, 4, 402, 2, '能见度小于50米时，高速公路上最高车速不得超过多少？', '20公里', '40公里', '60公里', '80公里', 'A', '能见度小于50米时，车速不得超过每小时20公里，并从最近的出口驶离。', 3, 0);
INSERT INTO t_question VALUES (40019, 4, 402, 1, '泥泞道路上行车，应保持低速匀速通过。', '正确', '错误', NULL, NULL, 'A', '泥泞道路应低速匀速，避免急加速和急转向。', 1, 0);
INSERT INTO t_question VALUES (40020, 4, 402, 2, '涉水后应当怎样检查制动？', '高速行驶', '低速行驶并轻踩制动踏板几次', '停车晾干', '不需检查', 'B', '涉水后应低速行驶，间断轻踩制动使制动器恢复。', 2, 0);
-- 科目四, chapter 403
INSERT INTO t_question VALUES (40021, 4, 403, 1, '行车中发生爆胎，应紧握方向盘，松抬加速踏板，缓慢减速。', '正确', '错误', NULL, NULL, 'A', '爆胎时不可急踩制动，应握稳方向盘，逐渐减速。', 2, 0);
INSERT INTO t_question VALUES (40022, 4, 403, 2, '行车中转向突然失控，应当怎样做？', '急转方向', '迅速减速，平稳停车', '加速驶离', '拉紧驻车制动', 'B', '转向失控时应迅速减速并平稳停车，避免二次事故。', 3, 0);
INSERT INTO t_question VALUES (40023, 4, 403, 1, '发生交通事故造成人员受伤时，应立即抢救受伤人员并迅速报警。', '正确', '错误', NULL, NULL, 'A', '发生事故有人员受伤应立即抢救并报警。', 1, 0);
INSERT INTO t_question VALUES (40024, 4, 403, 2, '制动突然失效时，首先应当怎样做？', '迅速拉紧驻车制动', '抢挂低速挡，利用发动机制动减速', '熄火', '急转方向', 'B', '制动失效应先抢挂低速挡，再配合驻车制动减速。', 3, 0);
INSERT INTO t_question VALUES (40025, 4, 403, 1, '车辆着火时，应迅速打开发动机舱盖灭火。', '正确', '错误', NULL, NULL, 'B', '迅速打开舱盖会使空气进入助长火势。', 2, 0);
INSERT INTO t_question VALUES (40026, 4, 403, 2, '伤员出血时，急救的首要措施是什么？', '止血', '喂水', '搬动伤员', '等待救护车', 'A', '出血伤员应首先止血。', 2, 0);
INSERT INTO t_question VALUES (40027, 4, 403, 1, '车辆落水后，应等车内进水、内外水压接近时再开门逃生。', '正确', '错误', NULL, NULL, 'A', '车内外水压接近后车门才容易打开。', 3, 0);
INSERT INTO t_question VALUES (40028, 4, 403, 2, '在高速公路上发生事故后，车上人员应当转移到哪里？', '车内', '行车道上', '右侧路肩或应急车道外', '中央隔离带', 'C', '人员应迅速转移到右侧路肩上或应急车道内。', 2, 0);
INSERT INTO t_question VALUES (40029, 4, 403, 1, '侧滑时，应向侧滑的一侧适当转动方向盘。', '正确', '错误', NULL, NULL, 'A', '后轮侧滑时应向侧滑的一侧转动方向盘修正。', 3, 0);
INSERT INTO t_question VALUES (40030, 4, 403, 2, '遇到骨折伤员，应当怎样处置？', '立即拉直', '就地取材固定', '背起就跑', '让其走动', 'B', '骨折伤员应就地取材进行固定，避免二次伤害。', 2, 0);

INSERT INTO t_question_knowledge VALUES (10001, 1001);
INSERT INTO t_question_knowledge VALUES (10002, 1001);
INSERT INTO t_question_knowledge VALUES (10004, 1001);
INSERT INTO t_question_knowledge VALUES (10006, 1001);
INSERT INTO t_question_knowledge VALUES (10003, 1002);
INSERT INTO t_question_knowledge VALUES (10005, 1002);
INSERT INTO t_question_knowledge VALUES (10007, 1005);
INSERT INTO t_question_knowledge VALUES (10008, 1005);
INSERT INTO t_question_knowledge VALUES (10009, 1005);
INSERT INTO t_question_knowledge VALUES (10011, 1003);
INSERT INTO t_question_knowledge VALUES (10012, 1003);
INSERT INTO t_question_knowledge VALUES (10013, 1003);
INSERT INTO t_question_knowledge VALUES (10017, 1003);
INSERT INTO t_question_knowledge VALUES (10014, 1004);
INSERT INTO t_question_knowledge VALUES (10015, 1004);
INSERT INTO t_question_knowledge VALUES (10016, 1004);
INSERT INTO t_question_knowledge VALUES (10018, 1004);
INSERT INTO t_question_knowledge VALUES (10019, 1004);
INSERT INTO t_question_knowledge VALUES (10020, 1004);
INSERT INTO t_question_knowledge VALUES (10023, 1005);
INSERT INTO t_question_knowledge VALUES (40001, 4001);
INSERT INTO t_question_knowledge VALUES (40002, 4001);
INSERT INTO t_question_knowledge VALUES (40003, 4001);
INSERT INTO t_question_knowledge VALUES (40006, 4001);
INSERT INTO t_question_knowledge VALUES (40011, 4002);
INSERT INTO t_question_knowledge VALUES (40012, 4002);
INSERT INTO t_question_knowledge VALUES (40013, 4002);
INSERT INTO t_question_knowledge VALUES (40018, 4002);
INSERT INTO t_question_knowledge VALUES (40021, 4003);
INSERT INTO t_question_knowledge VALUES (40022, 4003);
INSERT INTO t_question_knowledge VALUES (40029, 4003);
INSERT INTO t_question_knowledge VALUES (40023, 4004);
INSERT INTO t_question_knowledge VALUES (40026, 4004);
INSERT INTO t_question_knowledge VALUES (40028, 4004);
INSERT INTO t_question_knowledge VALUES (40030, 4004);
