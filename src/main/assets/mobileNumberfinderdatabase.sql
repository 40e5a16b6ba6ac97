CREATE TABLE mobileNumberfinder (mobilenumber TEXT, operatorname TEXT, statename TEXT, lat TEXT, lang TEXT);
INSERT INTO mobileNumberfinder VALUES
('9810', 'Airtel', 'Delhi', '28.6139', '77.2090'),
('9876', 'Airtel', 'Punjab', '30.7333', '76.7794'),
('9434', 'BSNL', 'West Bengal', '22.5726', '88.3639'),
('9750', 'AIRCEL', 'Tamil Nadu', '13.0827', '80.2707'),
('9028', 'Videocon PING', 'Maharashtra', '19.0760', '72.8777'),
('9893', 'IDEA', 'Madhya Pradesh', '23.2599', '77.4126'),
('9812', 'IDEA', 'Haryana', '29.0588', '76.0856'),
('9167', 'Loop Mobile', 'Mumbai', '19.0760', '72.8777'),
('9868', 'MTNL', 'Delhi', '28.6139', '77.2090'),
('9024', 'S Tel', 'Bihar', '25.5941', '85.1376'),
('9320', 'Reliance', 'Maharashtra', '19.0760', '72.8777'),
('9019', 'Virgin Mobile', 'Karnataka', '12.9716', '77.5946'),
('9030', 'TATA DOCOMO', 'Andhra Pradesh', '17.3850', '78.4867'),
('9039', 'Uninor', 'Uttar Pradesh', '26.8467', '80.9462'),
('9825', 'Vodafone', 'Gujarat', '23.0225', '72.5714'),
('9136', 'MTS', 'Rajasthan', '26.9124', '75.7873'),
('212', 'Verizon', 'New York', '40.7128', '-74.0060'),
('415', 'AT&T', 'California', '37.7749', '-122.4194'),
('416', 'Rogers', 'Ontario', '43.6532', '-79.3832'),
('604', 'Telus', 'British Columbia', '49.2827', '-123.1207');
CREATE TABLE isdcodes (isdcode TEXT, country TEXT);
INSERT INTO isdcodes VALUES
('1', 'USA'), ('33', 'FRANCE'), ('44', 'UNITED KINGDOM'), ('49', 'GERMANY'), ('61', 'AUSTRALIA'),
('81', 'JAPAN'), ('86', 'CHINA'), ('91', 'INDIA'), ('92', 'PAKISTAN'), ('971', 'UNITED ARAB EMIRATES'),
('977', 'NEPAL');
CREATE TABLE stdcodes (stdcode INTEGER, city TEXT);
INSERT INTO stdcodes VALUES
(11, 'DELHI'), (20, 'PUNE'), (22, 'MUMBAI'), (33, 'KOLKATA'), (40, 'HYDERABAD'), (44, 'CHENNAI'),
(79, 'AHMEDABAD'), (80, 'BANGALORE'), (141, 'JAIPUR'), (172, 'CHANDIGARH'), (522, 'LUCKNOW'),
(612, 'PATNA');
