-- Ribefood database (assets/ribefood_bbdd.rdb), built at build time with:
--   sqlite3 target/generated-assets/ribefood_bbdd.rdb < src/main/sql/ribefood_bbdd.sql
-- Food composition, contaminant levels and intake references are approximations taken from
-- public nutrition references (typical food composition tables, EFSA/Spanish dietary reference
-- values, EFSA/JECFA/SCF tolerable weekly intakes). Not a substitute for professional advice.

BEGIN;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- User data, filled by the app.
CREATE TABLE rbf_perfil (_id INTEGER PRIMARY KEY, nick TEXT, idPatologia INTEGER, edat INTEGER,
  pes INTEGER, alt INTEGER, esHome INTEGER, esEsportista INTEGER, esGestant INTEGER,
  esLactant INTEGER, col INTEGER);
CREATE TABLE rbf_menu_setmanal (_id INTEGER PRIMARY KEY, idPerfil INTEGER, dia INTEGER,
  menjada INTEGER, idAliment INTEGER, racio INTEGER);
CREATE TABLE usuarios (_id INTEGER PRIMARY KEY, nick TEXT);

-- Diseases. Ids 3 (coeliac), 6 (nuts) and 7 (lactose) are fixed by the code.
CREATE TABLE master_patologies (_id INTEGER PRIMARY KEY, nom_en TEXT, nom_es TEXT, nom_ca TEXT);
INSERT INTO master_patologies VALUES
 (1, 'Diabetes', 'Diabetes', 'Diabetis'),
 (2, 'Hypertension', 'Hipertensión', 'Hipertensió'),
 (3, 'Coeliac disease', 'Enfermedad celíaca', 'Celiaquia'),
 (4, 'High cholesterol', 'Colesterol alto', 'Colesterol alt'),
 (5, 'Obesity', 'Obesidad', 'Obesitat'),
 (6, 'Nut allergy', 'Alergia a los frutos secos', 'Al·lèrgia als fruits secs'),
 (7, 'Lactose intolerance', 'Intolerancia a la lactosa', 'Intolerància a la lactosa'),
 (8, 'Chronic kidney disease', 'Enfermedad renal crónica', 'Malaltia renal crònica'),
 (9, 'Gout', 'Gota', 'Gota');

CREATE TABLE master_tipus_aliments (_id INTEGER PRIMARY KEY, nom_en TEXT, nom_es TEXT, nom_ca TEXT);
INSERT INTO master_tipus_aliments VALUES
 (1, 'Dairy products', 'Lácteos', 'Làctics'),
 (2, 'Cereals', 'Cereales', 'Cereals'),
 (3, 'Fish', 'Pescado', 'Peix'),
 (4, 'Meat and eggs', 'Carne y huevos', 'Carn i ous'),
 (5, 'Fruit, vegetables and nuts', 'Frutas, verduras y frutos secos', 'Fruita, verdura i fruits secs');

-- Foods: racioP/M/G = small/medium/large portion in grams as bought,
-- porcioComestible = edible fraction of that weight.
CREATE TABLE aliments (_id INTEGER PRIMARY KEY, idTipusAliment INTEGER, porcioComestible REAL,
  nom_en TEXT, nom_es TEXT, nom_ca TEXT, nom_en_plot TEXT, nom_es_plot TEXT, nom_ca_plot TEXT,
  racioP INTEGER, racioM INTEGER, racioG INTEGER);
INSERT INTO aliments (_id, idTipusAliment, porcioComestible, nom_en, nom_es, nom_ca, racioP, racioM, racioG) VALUES
 (1, 1, 1.0, 'Whole milk', 'Leche entera', 'Llet sencera', 100, 200, 300),
 (2, 1, 1.0, 'Natural yogurt', 'Yogur natural', 'Iogurt natural', 80, 125, 250),
 (3, 1, 1.0, 'Cured cheese', 'Queso curado', 'Formatge curat', 20, 40, 60),
 (4, 2, 1.0, 'White bread', 'Pan blanco', 'Pa blanc', 40, 60, 100),
 (5, 2, 1.0, 'Pasta', 'Pasta', 'Pasta', 50, 80, 110),
 (6, 2, 1.0, 'Rice', 'Arroz', 'Arròs', 50, 70, 100),
 (7, 3, 0.6, 'Hake', 'Merluza', 'Lluç', 150, 200, 300),
 (8, 3, 0.65, 'Sardine', 'Sardina', 'Sardina', 100, 150, 250),
 (9, 3, 0.9, 'Swordfish', 'Pez espada', 'Peix espasa', 100, 150, 250),
 (10, 4, 1.0, 'Chicken breast', 'Pechuga de pollo', 'Pit de pollastre', 100, 150, 200),
 (11, 4, 1.0, 'Beef steak', 'Bistec de ternera', 'Bistec de vedella', 100, 150, 200),
 (12, 4, 0.88, 'Egg', 'Huevo', 'Ou', 60, 120, 180),
 (13, 5, 0.75, 'Banana', 'Plátano', 'Plàtan', 100, 150, 200),
 (14, 5, 0.85, 'Spinach', 'Espinacas', 'Espinacs', 100, 200, 300),
 (15, 5, 1.0, 'Walnuts', 'Nueces', 'Nous', 15, 30, 50);
-- The plot names must equal the plain names (the charts key their maps by both).
UPDATE aliments SET nom_en_plot = nom_en, nom_es_plot = nom_es, nom_ca_plot = nom_ca;

CREATE TABLE master_nutrients (_id INTEGER PRIMARY KEY, nom_en TEXT, nom_es TEXT, nom_ca TEXT,
  nom_en_plot TEXT, nom_es_plot TEXT, nom_ca_plot TEXT, unitats TEXT, nombreU TEXT,
  minimHome REAL, mitjanaHome REAL, maximHome REAL, minimDona REAL, mitjanaDona REAL, maximDona REAL,
  minimGestant REAL, mitjanaGestant REAL, maximGestant REAL,
  minimLactant REAL, mitjanaLactant REAL, maximLactant REAL);
INSERT INTO master_nutrients (_id, nom_en, nom_es, nom_ca, nom_en_plot, nom_es_plot, nom_ca_plot, unitats) VALUES
 (1, 'Energy', 'Energía', 'Energia', 'Energy', 'Energía', 'Energia', 'kcal'),
 (2, 'Protein', 'Proteínas', 'Proteïnes', 'Protein', 'Proteínas', 'Proteïnes', 'g'),
 (3, 'Total fat', 'Lípidos totales', 'Lípids totals', 'Fat', 'Lípidos', 'Lípids', 'g'),
 (4, 'Saturated fatty acids', 'Ácidos grasos saturados', 'Àcids grassos saturats', 'Sat. FA', 'AG saturados', 'AG saturats', 'g'),
 (5, 'Monounsaturated fatty acids', 'Ácidos grasos monoinsaturados', 'Àcids grassos monoinsaturats', 'Mono. FA', 'AG monoinsat.', 'AG monoinsat.', 'g'),
 (6, 'Polyunsaturated fatty acids', 'Ácidos grasos poliinsaturados', 'Àcids grassos poliinsaturats', 'Poly. FA', 'AG poliinsat.', 'AG poliinsat.', 'g'),
 (7, 'Cholesterol', 'Colesterol', 'Colesterol', 'Cholesterol', 'Colesterol', 'Colesterol', 'mg'),
 (8, 'Carbohydrates', 'Hidratos de carbono', 'Hidrats de carboni', 'Carbs', 'H. de carbono', 'H. de carboni', 'g'),
 (9, 'Sugars', 'Azúcares', 'Sucres', 'Sugars', 'Azúcares', 'Sucres', 'g'),
 (10, 'Fibre', 'Fibra', 'Fibra', 'Fibre', 'Fibra', 'Fibra', 'g'),
 (11, 'Sodium', 'Sodio', 'Sodi', 'Sodium', 'Sodio', 'Sodi', 'mg'),
 (12, 'Potassium', 'Potasio', 'Potassi', 'Potassium', 'Potasio', 'Potassi', 'mg'),
 (13, 'Calcium', 'Calcio', 'Calci', 'Calcium', 'Calcio', 'Calci', 'mg'),
 (14, 'Magnesium', 'Magnesio', 'Magnesi', 'Magnesium', 'Magnesio', 'Magnesi', 'mg'),
 (15, 'Phosphorus', 'Fósforo', 'Fòsfor', 'Phosphorus', 'Fósforo', 'Fòsfor', 'mg'),
 (16, 'Iron', 'Hierro', 'Ferro', 'Iron', 'Hierro', 'Ferro', 'mg'),
 (17, 'Zinc', 'Zinc', 'Zinc', 'Zinc', 'Zinc', 'Zinc', 'mg'),
 (18, 'Vitamin A', 'Vitamina A', 'Vitamina A', 'Vit. A', 'Vit. A', 'Vit. A', 'µg'),
 (19, 'Vitamin D', 'Vitamina D', 'Vitamina D', 'Vit. D', 'Vit. D', 'Vit. D', 'µg'),
 (20, 'Vitamin E', 'Vitamina E', 'Vitamina E', 'Vit. E', 'Vit. E', 'Vit. E', 'mg'),
 (21, 'Thiamin (B1)', 'Tiamina (B1)', 'Tiamina (B1)', 'Vit. B1', 'Vit. B1', 'Vit. B1', 'mg'),
 (22, 'Riboflavin (B2)', 'Riboflavina (B2)', 'Riboflavina (B2)', 'Vit. B2', 'Vit. B2', 'Vit. B2', 'mg'),
 (23, 'Niacin (B3)', 'Niacina (B3)', 'Niacina (B3)', 'Vit. B3', 'Vit. B3', 'Vit. B3', 'mg'),
 (24, 'Vitamin B6', 'Vitamina B6', 'Vitamina B6', 'Vit. B6', 'Vit. B6', 'Vit. B6', 'mg'),
 (25, 'Folate', 'Folatos', 'Folats', 'Folate', 'Folatos', 'Folats', 'µg'),
 (26, 'Vitamin B12', 'Vitamina B12', 'Vitamina B12', 'Vit. B12', 'Vit. B12', 'Vit. B12', 'µg'),
 (27, 'Vitamin C', 'Vitamina C', 'Vitamina C', 'Vit. C', 'Vit. C', 'Vit. C', 'mg');
UPDATE master_nutrients SET nombreU = nom_en || ' (' || unitats || ')';

-- Contaminants. ingestamaxima = tolerable weekly intake per kg body weight, in unitats
-- (0 = no limit set). %N% marks a line break in the display names.
CREATE TABLE master_contaminants (_id INTEGER PRIMARY KEY, nom_en TEXT, nom_es TEXT, nom_ca TEXT,
  nom_en_plot TEXT, nom_es_plot TEXT, nom_ca_plot TEXT, unitats TEXT, nombreu TEXT, ingestamaxima REAL);
INSERT INTO master_contaminants (_id, nom_en, nom_es, nom_ca, nom_en_plot, nom_es_plot, nom_ca_plot, unitats, ingestamaxima) VALUES
 (1, 'Inorganic%N%arsenic', 'Arsénico%N%inorgánico', 'Arsènic%N%inorgànic', 'Arsenic', 'Arsénico', 'Arsènic', 'ng/kg', 15000), -- former JECFA PTWI 15 µg/kg
 (2, 'Cadmium', 'Cadmio', 'Cadmi', 'Cadmium', 'Cadmio', 'Cadmi', 'ng/kg', 2500),               -- EFSA TWI 2.5 µg/kg
 (3, 'Mercury%N%(methylmercury)', 'Mercurio%N%(metilmercurio)', 'Mercuri%N%(metilmercuri)', 'Mercury', 'Mercurio', 'Mercuri', 'ng/kg', 1300), -- EFSA TWI 1.3 µg/kg
 (4, 'Lead', 'Plomo', 'Plom', 'Lead', 'Plomo', 'Plom', 'ng/kg', 25000),                        -- former JECFA PTWI 25 µg/kg
 (5, 'Dioxins%N%(PCDD/F)', 'Dioxinas%N%(PCDD/F)', 'Dioxines%N%(PCDD/F)', 'Dioxins', 'Dioxinas', 'Dioxines', 'pg TEQ/kg', 14), -- SCF TWI
 (6, 'Dioxin-like%N%PCBs', 'PCB similares%N%a dioxinas', 'PCB similars%N%a dioxines', 'DL-PCB', 'DL-PCB', 'DL-PCB', 'pg TEQ/kg', 14),
 (7, 'Polychlorinated%N%diphenyl ethers', 'Difeniléteres%N%policlorados', 'Difenilèters%N%policlorats', 'PCDE', 'PCDE', 'PCDE', 'ng/kg', 0),
 (8, 'Polybrominated%N%diphenyl ethers', 'Difeniléteres%N%polibromados', 'Difenilèters%N%polibromats', 'PBDE', 'PBDE', 'PBDE', 'ng/kg', 0),
 (9, 'Hexachlorobenzene', 'Hexaclorobenceno', 'Hexaclorobenzè', 'HCB', 'HCB', 'HCB', 'ng/kg', 1190), -- WHO TDI 0.17 µg/kg/day
 (10, 'Polychlorinated%N%naphthalenes', 'Naftalenos%N%policlorados', 'Naftalens%N%policlorats', 'PCN', 'PCN', 'PCN', 'ng/kg', 0),
 (11, 'Carcinogenic%N%PAHs', 'HAP%N%cancerígenos', 'HAP%N%cancerígens', 'Carc. PAH', 'HAP canc.', 'HAP canc.', 'ng/kg', 0),
 (12, 'Polycyclic aromatic%N%hydrocarbons', 'Hidrocarburos aromáticos%N%policíclicos', 'Hidrocarburs aromàtics%N%policíclics', 'PAH', 'HAP', 'HAP', 'ng/kg', 0);
UPDATE master_contaminants SET nombreu = replace(nom_en, '%N%', ' ') || ' (' || unitats || ' bw/week)';

-- Nutrients per 100 g of edible portion, in nutrient ids 1..27 order:
-- kcal, protein, fat, SFA, MUFA, PUFA, cholesterol, carbohydrates, sugars, fibre, Na, K, Ca, Mg, P,
-- Fe, Zn, vit A, vit D, vit E, B1, B2, niacin, B6, folate, B12, vit C.
CREATE TABLE rbf_Q_N_A (_id INTEGER PRIMARY KEY, idAliment INTEGER, idNutrient INTEGER, quantitat REAL);
WITH f(id, v) AS (VALUES
 (1, '[65,3.2,3.6,2.3,1.0,0.1,14,4.7,4.7,0,44,150,120,11,93,0.03,0.4,46,0.05,0.07,0.04,0.17,0.1,0.04,5,0.4,1]'),
 (2, '[61,3.5,3.3,2.1,0.9,0.1,13,4.7,4.7,0,46,155,121,12,95,0.05,0.6,27,0.04,0.06,0.03,0.14,0.1,0.03,7,0.37,0.5]'),
 (3, '[390,26,32,20,8.5,1.0,95,0.5,0.5,0,670,100,800,40,550,0.5,3.5,240,0.3,0.6,0.03,0.35,0.1,0.08,20,1.5,0]'),
 (4, '[265,8.5,1.6,0.4,0.3,0.6,0,52,2.5,3.5,550,120,25,25,95,1.5,0.8,0,0,0.2,0.1,0.05,1.7,0.07,25,0,0]'),
 (5, '[355,12.5,1.5,0.3,0.2,0.6,0,72,3,3,6,200,20,50,180,1.5,1.2,0,0,0.1,0.1,0.05,2.0,0.1,18,0,0]'),
 (6, '[350,7,0.7,0.2,0.2,0.2,0,79,0.1,1.3,5,110,10,25,115,0.8,1.1,0,0,0.1,0.07,0.05,1.6,0.16,8,0,0]'),
 (7, '[84,17,1.8,0.4,0.5,0.7,45,0,0,0,100,300,30,25,200,0.3,0.4,10,1.0,0.4,0.1,0.05,2.5,0.2,10,1.0,0]'),
 (8, '[140,19,7,2,2,2.5,60,0,0,0,100,400,60,30,250,1.5,1.5,20,8,0.5,0.02,0.25,8,0.4,10,9,0]'),
 (9, '[120,19.5,4.5,1.2,1.7,1.0,40,0,0,0,90,290,6,27,260,0.8,0.7,36,14,1.0,0.04,0.1,9.7,0.6,2,1.8,1]'),
 (10, '[106,23,1.5,0.4,0.5,0.3,60,0,0,0,65,330,5,28,210,0.4,0.7,6,0.1,0.2,0.07,0.1,10,0.6,4,0.3,0]'),
 (11, '[130,21,5,2,2.2,0.3,60,0,0,0,60,330,5,21,200,2.2,4.5,0,0.1,0.2,0.08,0.18,5.5,0.45,7,2.0,0]'),
 (12, '[143,12.6,9.5,3.1,3.7,1.9,372,0.7,0.4,0,140,138,56,12,198,1.8,1.3,160,2.0,1.05,0.04,0.46,0.08,0.17,47,0.9,0]'),
 (13, '[89,1.1,0.3,0.1,0.03,0.07,0,22.8,12.2,2.6,1,358,5,27,22,0.3,0.15,3,0,0.1,0.03,0.07,0.67,0.37,20,0,8.7]'),
 (14, '[23,2.9,0.4,0.06,0.01,0.17,0,1.4,0.4,2.2,79,558,99,79,49,2.7,0.5,469,0,2.0,0.08,0.19,0.72,0.2,194,0,28]'),
 (15, '[654,15.2,65.2,6.1,8.9,47.2,0,7,2.6,6.7,2,441,98,158,346,2.9,3.1,1,0,0.7,0.34,0.15,1.1,0.54,98,0,1.3]'))
INSERT INTO rbf_Q_N_A (_id, idAliment, idNutrient, quantitat)
SELECT (f.id - 1) * 27 + j.key + 1, f.id, j.key + 1, j.value FROM f, json_each(f.v) AS j;

-- Contaminants per gram of food as bought, in the numerator unit of ingestamaxima
-- (ng/g, or pg TEQ/g for ids 5-6), in contaminant ids 1..12 order:
-- As, Cd, MeHg, Pb, PCDD/F, DL-PCB, PCDE, PBDE, HCB, PCN, carcinogenic PAH, PAH.
CREATE TABLE rbf_Q_C_A (_id INTEGER PRIMARY KEY, idAliment INTEGER, idContaminant INTEGER, quantitat REAL);
WITH f(id, v) AS (VALUES
 (1, '[1,0.5,0,2,0.02,0.03,0.002,0.005,0.05,0.001,0.05,0.5]'),
 (2, '[1,0.5,0,3,0.02,0.03,0.002,0.005,0.05,0.001,0.05,0.5]'),
 (3, '[3,3,0,10,0.15,0.25,0.02,0.05,0.8,0.005,0.3,2.5]'),
 (4, '[10,20,0,10,0.005,0.003,0.01,0.02,0.05,0.001,0.3,2]'),
 (5, '[10,30,0,8,0.005,0.003,0.01,0.02,0.05,0.001,0.2,1.5]'),
 (6, '[100,25,2,8,0.005,0.003,0.01,0.01,0.03,0.001,0.2,1.5]'),
 (7, '[15,5,80,10,0.08,0.2,0.05,0.1,0.2,0.01,0.2,2.5]'),
 (8, '[20,10,30,15,0.4,1.0,0.3,0.5,0.6,0.05,0.5,6]'),
 (9, '[15,20,1000,10,0.25,0.7,0.2,0.6,0.5,0.03,0.3,3]'),
 (10, '[3,3,1,5,0.02,0.02,0.01,0.03,0.1,0.001,0.3,2.5]'),
 (11, '[3,5,1,5,0.06,0.08,0.01,0.03,0.2,0.002,0.4,3]'),
 (12, '[2,2,1,5,0.08,0.06,0.01,0.05,0.3,0.002,0.1,1]'),
 (13, '[2,3,0,5,0.002,0.001,0.002,0.005,0.01,0.001,0.1,1]'),
 (14, '[10,50,0,20,0.004,0.002,0.005,0.01,0.05,0.001,0.6,5]'),
 (15, '[5,15,0,10,0.01,0.01,0.02,0.03,0.2,0.002,0.5,4]'))
INSERT INTO rbf_Q_C_A (_id, idAliment, idContaminant, quantitat)
SELECT (f.id - 1) * 12 + j.key + 1, f.id, j.key + 1, j.value FROM f, json_each(f.v) AS j;

-- Advice per food and disease: 1 = always fine, 2 = occasionally, 3 = never.
-- One digit per disease 1..9: diabetes, hypertension, coeliac, cholesterol, obesity,
-- nut allergy, lactose intolerance, kidney disease, gout.
CREATE TABLE rbf_F_A_P (_id INTEGER PRIMARY KEY, idAliment INTEGER, idPatologia INTEGER, frequencia INTEGER);
WITH f(id, s) AS (VALUES
 (1, '111221321'), (2, '111111221'), (3, '121221221'), (4, '223121111'), (5, '213121111'),
 (6, '211121111'), (7, '111111112'), (8, '111111123'), (9, '111111122'), (10, '111111122'),
 (11, '111221122'), (12, '111211111'), (13, '211111121'), (14, '111111121'), (15, '111123121')),
d(p) AS (VALUES (1), (2), (3), (4), (5), (6), (7), (8), (9))
INSERT INTO rbf_F_A_P (_id, idAliment, idPatologia, frequencia)
SELECT (f.id - 1) * 9 + d.p, f.id, d.p, CAST(substr(f.s, d.p, 1) AS INTEGER) FROM f, d;

-- Daily bands per nutrient and genere (1 man, 2 woman, 3 pregnant, 4 lactating):
-- below franja 2 = deficit, above franja 5 = excess, recommended = (franja 3 + franja 4) / 2.
-- Each band = recommended daily value x a factor of the nutrient's profile:
-- E (energy, fat, carbohydrates) tight, M (other nutrients) wide, L (values are upper limits).
CREATE TABLE master_franges_nutrients (_id INTEGER PRIMARY KEY, id_nutrient INTEGER, franja INTEGER,
  genere INTEGER, valor REAL);
WITH rec(n, p, g1, g2, g3, g4) AS (VALUES
 (1, 'E', 2500, 2000, 2250, 2500), (2, 'M', 56, 46, 71, 71), (3, 'E', 90, 72, 81, 90),
 (4, 'L', 28, 22, 25, 28), (5, 'M', 50, 40, 45, 50), (6, 'M', 17, 13, 15, 17),
 (7, 'L', 300, 300, 300, 300), (8, 'E', 340, 270, 305, 340), (9, 'L', 90, 90, 90, 90),
 (10, 'M', 30, 25, 28, 30), (11, 'L', 2000, 2000, 2000, 2000), (12, 'M', 3500, 3500, 3500, 4000),
 (13, 'M', 1000, 1000, 1000, 1000), (14, 'M', 350, 300, 300, 300), (15, 'M', 700, 700, 700, 700),
 (16, 'M', 11, 16, 16, 16), (17, 'M', 11, 8, 11, 12), (18, 'M', 750, 650, 700, 1300),
 (19, 'M', 15, 15, 15, 15), (20, 'M', 13, 11, 11, 11), (21, 'M', 1.2, 1.1, 1.4, 1.4),
 (22, 'M', 1.6, 1.6, 1.9, 2.0), (23, 'M', 16, 14, 18, 17), (24, 'M', 1.7, 1.6, 1.8, 1.7),
 (25, 'M', 330, 330, 600, 500), (26, 'M', 4.0, 4.0, 4.5, 5.0), (27, 'M', 110, 95, 105, 155)),
fac(p, franja, k) AS (VALUES
 ('E', 1, 0.6), ('E', 2, 0.8), ('E', 3, 0.95), ('E', 4, 1.05), ('E', 5, 1.2), ('E', 6, 1.5),
 ('M', 1, 0.5), ('M', 2, 0.75), ('M', 3, 0.9), ('M', 4, 1.1), ('M', 5, 2.5), ('M', 6, 4.0),
 ('L', 1, 0.1), ('L', 2, 0.2), ('L', 3, 0.5), ('L', 4, 0.8), ('L', 5, 1.0), ('L', 6, 1.5)),
gen(g) AS (VALUES (1), (2), (3), (4))
INSERT INTO master_franges_nutrients (_id, id_nutrient, franja, genere, valor)
SELECT ((rec.n - 1) * 4 + gen.g - 1) * 6 + fac.franja, rec.n, fac.franja, gen.g,
       round(CASE gen.g WHEN 1 THEN g1 WHEN 2 THEN g2 WHEN 3 THEN g3 ELSE g4 END * fac.k, 2)
FROM rec JOIN fac ON fac.p = rec.p, gen;

-- Weekly bands: franja 1 = weekly minimum (7 x daily franja 2), franja 2 = weekly maximum (7 x daily franja 5).
CREATE TABLE master_franges_nutrients_setmanals (_id INTEGER PRIMARY KEY, id_nutrient INTEGER,
  franja INTEGER, genere INTEGER, valor REAL);
INSERT INTO master_franges_nutrients_setmanals (_id, id_nutrient, franja, genere, valor)
SELECT ((id_nutrient - 1) * 4 + genere - 1) * 2 + (franja = 5) + 1, id_nutrient, (franja = 5) + 1, genere, 7 * valor
FROM master_franges_nutrients WHERE franja IN (2, 5);

-- Summary columns of master_nutrients (not read by the app): minimum = franja 2,
-- mean = recommended value, maximum = franja 5.
CREATE TEMP VIEW nb AS SELECT id_nutrient AS n, genere AS g,
  max(CASE franja WHEN 2 THEN valor END) AS mn,
  sum(CASE WHEN franja IN (3, 4) THEN valor END) / 2 AS md,
  max(CASE franja WHEN 5 THEN valor END) AS mx
FROM master_franges_nutrients GROUP BY id_nutrient, genere;
UPDATE master_nutrients SET
 minimHome = (SELECT mn FROM nb WHERE n = _id AND g = 1), mitjanaHome = (SELECT md FROM nb WHERE n = _id AND g = 1),
 maximHome = (SELECT mx FROM nb WHERE n = _id AND g = 1), minimDona = (SELECT mn FROM nb WHERE n = _id AND g = 2),
 mitjanaDona = (SELECT md FROM nb WHERE n = _id AND g = 2), maximDona = (SELECT mx FROM nb WHERE n = _id AND g = 2),
 minimGestant = (SELECT mn FROM nb WHERE n = _id AND g = 3), mitjanaGestant = (SELECT md FROM nb WHERE n = _id AND g = 3),
 maximGestant = (SELECT mx FROM nb WHERE n = _id AND g = 3), minimLactant = (SELECT mn FROM nb WHERE n = _id AND g = 4),
 mitjanaLactant = (SELECT md FROM nb WHERE n = _id AND g = 4), maximLactant = (SELECT mx FROM nb WHERE n = _id AND g = 4);
DROP VIEW nb;

-- Descriptions: tipus 1 = nutrient, tipus 2 = contaminant.
CREATE TABLE descriptions (_id INTEGER, tipus INTEGER, desc_en TEXT, desc_es TEXT, desc_ca TEXT,
  PRIMARY KEY (_id, tipus));
INSERT INTO descriptions VALUES
(1, 1, 'Energy is the fuel the body obtains from fats, carbohydrates and proteins. Taking in more than you spend leads to weight gain; taking in less, to weight loss.',
 'La energía es el combustible que el cuerpo obtiene de las grasas, los hidratos de carbono y las proteínas. Ingerir más de la que se gasta hace ganar peso; ingerir menos, perderlo.',
 'L''energia és el combustible que el cos obté dels greixos, els hidrats de carboni i les proteïnes. Ingerir-ne més de la que es gasta fa guanyar pes; ingerir-ne menys, perdre''n.'),
(2, 1, 'Proteins supply the amino acids needed to build and repair muscles, organs, enzymes and antibodies. Main sources are meat, fish, eggs, dairy products, legumes and cereals.',
 'Las proteínas aportan los aminoácidos necesarios para formar y reparar músculos, órganos, enzimas y anticuerpos. Se encuentran sobre todo en carne, pescado, huevos, lácteos, legumbres y cereales.',
 'Les proteïnes aporten els aminoàcids necessaris per formar i reparar músculs, òrgans, enzims i anticossos. Es troben sobretot en la carn, el peix, els ous, els làctics, els llegums i els cereals.'),
(3, 1, 'Fats are the most concentrated source of energy (9 kcal/g) and carry the vitamins A, D and E. Too much fat, especially of animal origin, raises the risk of obesity and heart disease.',
 'Las grasas son la fuente de energía más concentrada (9 kcal/g) y transportan las vitaminas A, D y E. Un exceso, sobre todo de origen animal, aumenta el riesgo de obesidad y de enfermedad cardiovascular.',
 'Els greixos són la font d''energia més concentrada (9 kcal/g) i transporten les vitamines A, D i E. Un excés, sobretot d''origen animal, augmenta el risc d''obesitat i de malaltia cardiovascular.'),
(4, 1, 'Saturated fatty acids abound in fatty meat, butter, cheese and whole dairy products, and in palm and coconut oil. A high intake raises LDL cholesterol, so they should stay below 10% of energy.',
 'Los ácidos grasos saturados abundan en la carne grasa, la mantequilla, el queso y los lácteos enteros, y en los aceites de palma y coco. Un consumo elevado aumenta el colesterol LDL; no deberían superar el 10% de la energía.',
 'Els àcids grassos saturats abunden en la carn grassa, la mantega, el formatge i els làctics sencers, i en els olis de palma i de coco. Un consum elevat augmenta el colesterol LDL; no haurien de superar el 10% de l''energia.'),
(5, 1, 'Monounsaturated fatty acids, mainly oleic acid, are found in olive oil, avocados, nuts and meat. Using them instead of saturated fat helps keep blood cholesterol low.',
 'Los ácidos grasos monoinsaturados, sobre todo el ácido oleico, están en el aceite de oliva, el aguacate, los frutos secos y la carne. Usarlos en lugar de grasas saturadas ayuda a mantener bajo el colesterol.',
 'Els àcids grassos monoinsaturats, sobretot l''àcid oleic, es troben en l''oli d''oliva, l''alvocat, els fruits secs i la carn. Usar-los en lloc de greixos saturats ajuda a mantenir baix el colesterol.'),
(6, 1, 'Polyunsaturated fatty acids include the essential omega-6 and omega-3 fats of seed oils, nuts and oily fish. They are needed for cell membranes and protect the heart.',
 'Los ácidos grasos poliinsaturados incluyen los omega-6 y omega-3 esenciales de los aceites de semillas, los frutos secos y el pescado azul. Son necesarios para las membranas celulares y protegen el corazón.',
 'Els àcids grassos poliinsaturats inclouen els omega-6 i omega-3 essencials dels olis de llavors, els fruits secs i el peix blau. Són necessaris per a les membranes cel·lulars i protegeixen el cor.'),
(7, 1, 'Cholesterol is a fatty substance made by the body and found only in animal foods such as egg yolk, offal, meat and whole dairy products. Intake is best kept under about 300 mg a day.',
 'El colesterol es una sustancia grasa que fabrica el propio organismo y que solo está en alimentos de origen animal, como la yema de huevo, las vísceras, la carne y los lácteos enteros. Conviene no superar unos 300 mg al día.',
 'El colesterol és una substància greixosa que fabrica el mateix organisme i que només es troba en aliments d''origen animal, com el rovell d''ou, les vísceres, la carn i els làctics sencers. Convé no superar uns 300 mg al dia.'),
(8, 1, 'Carbohydrates (starches and sugars) are the body''s main source of energy and should provide about half of it. Cereals, bread, pasta, rice, legumes, potatoes and fruit are rich in them.',
 'Los hidratos de carbono (almidones y azúcares) son la principal fuente de energía del organismo y deberían aportar cerca de la mitad. Abundan en cereales, pan, pasta, arroz, legumbres, patatas y fruta.',
 'Els hidrats de carboni (midons i sucres) són la principal font d''energia de l''organisme i n''haurien d''aportar prop de la meitat. Abunden en els cereals, el pa, la pasta, l''arròs, els llegums, les patates i la fruita.'),
(9, 1, 'Sugars are simple carbohydrates found naturally in fruit and milk and added to sweets, soft drinks and pastries. Too much added sugar promotes tooth decay, obesity and diabetes.',
 'Los azúcares son hidratos de carbono simples presentes de forma natural en la fruta y la leche, y añadidos en dulces, refrescos y bollería. Un exceso de azúcar añadido favorece la caries, la obesidad y la diabetes.',
 'Els sucres són hidrats de carboni simples presents de manera natural en la fruita i la llet, i afegits en dolços, refrescos i brioixeria. Un excés de sucre afegit afavoreix la càries, l''obesitat i la diabetis.'),
(10, 1, 'Dietary fibre is the part of plant foods we cannot digest, found in wholegrain cereals, legumes, fruit, vegetables and nuts. It aids bowel function and helps control blood sugar and cholesterol.',
 'La fibra alimentaria es la parte de los vegetales que no podemos digerir; está en los cereales integrales, las legumbres, la fruta, las verduras y los frutos secos. Favorece el tránsito intestinal y ayuda a controlar la glucosa y el colesterol.',
 'La fibra alimentària és la part dels vegetals que no podem digerir; es troba en els cereals integrals, els llegums, la fruita, la verdura i els fruits secs. Afavoreix el trànsit intestinal i ajuda a controlar la glucosa i el colesterol.'),
(11, 1, 'Sodium, eaten mostly as common salt, regulates body fluids and nerve signals. Bread, cheese, cured meats and processed foods supply most of it, and too much raises blood pressure.',
 'El sodio, que tomamos sobre todo como sal común, regula los líquidos corporales y la transmisión nerviosa. El pan, el queso, los embutidos y los alimentos procesados aportan la mayor parte, y su exceso eleva la presión arterial.',
 'El sodi, que prenem sobretot com a sal comuna, regula els líquids corporals i la transmissió nerviosa. El pa, el formatge, els embotits i els aliments processats n''aporten la major part, i el seu excés eleva la pressió arterial.'),
(12, 1, 'Potassium is needed for muscle contraction, heart rhythm and fluid balance, and it counters the effect of sodium on blood pressure. Fruit, vegetables, legumes, nuts, fish and meat are good sources.',
 'El potasio es necesario para la contracción muscular, el ritmo cardíaco y el equilibrio de líquidos, y contrarresta el efecto del sodio sobre la presión arterial. Son buenas fuentes la fruta, las verduras, las legumbres, los frutos secos, el pescado y la carne.',
 'El potassi és necessari per a la contracció muscular, el ritme cardíac i l''equilibri de líquids, i contraresta l''efecte del sodi sobre la pressió arterial. En són bones fonts la fruita, la verdura, els llegums, els fruits secs, el peix i la carn.'),
(13, 1, 'Calcium builds bones and teeth and takes part in muscle contraction and blood clotting. Milk, yogurt and cheese are the main sources, followed by small fish eaten with their bones, nuts and green vegetables.',
 'El calcio forma los huesos y los dientes e interviene en la contracción muscular y la coagulación. Sus principales fuentes son la leche, el yogur y el queso, seguidos del pescado pequeño con espinas, los frutos secos y las verduras verdes.',
 'El calci forma els ossos i les dents i intervé en la contracció muscular i la coagulació. Les seves principals fonts són la llet, el iogurt i el formatge, seguits del peix petit amb espines, els fruits secs i la verdura verda.'),
(14, 1, 'Magnesium takes part in hundreds of enzyme reactions, in energy production and in nerve and muscle function. It is found in nuts, wholegrain cereals, legumes and green leafy vegetables.',
 'El magnesio participa en cientos de reacciones enzimáticas, en la obtención de energía y en la función nerviosa y muscular. Se encuentra en los frutos secos, los cereales integrales, las legumbres y las verduras de hoja verde.',
 'El magnesi participa en centenars de reaccions enzimàtiques, en l''obtenció d''energia i en la funció nerviosa i muscular. Es troba en els fruits secs, els cereals integrals, els llegums i la verdura de fulla verda.'),
(15, 1, 'Phosphorus forms bones and teeth together with calcium and is part of the molecules that store energy. It is plentiful in dairy products, meat, fish, eggs and cereals, so deficiency is rare.',
 'El fósforo forma, junto con el calcio, los huesos y los dientes, y es parte de las moléculas que almacenan energía. Abunda en lácteos, carne, pescado, huevos y cereales, por lo que su carencia es rara.',
 'El fòsfor forma, juntament amb el calci, els ossos i les dents, i és part de les molècules que emmagatzemen energia. Abunda en els làctics, la carn, el peix, els ous i els cereals, per això la seva carència és rara.'),
(16, 1, 'Iron is part of haemoglobin, which carries oxygen in the blood; lack of it causes anaemia. Iron from meat and fish is absorbed better than that from legumes and vegetables, and vitamin C helps its absorption.',
 'El hierro forma parte de la hemoglobina, que transporta el oxígeno en la sangre; su falta causa anemia. El de la carne y el pescado se absorbe mejor que el de las legumbres y verduras, y la vitamina C favorece su absorción.',
 'El ferro forma part de l''hemoglobina, que transporta l''oxigen a la sang; la seva manca causa anèmia. El de la carn i el peix s''absorbeix millor que el dels llegums i la verdura, i la vitamina C n''afavoreix l''absorció.'),
(17, 1, 'Zinc is needed for growth, wound healing, immunity and the senses of taste and smell. Meat, shellfish, cheese, nuts and wholegrain cereals are good sources.',
 'El zinc es necesario para el crecimiento, la cicatrización, la inmunidad y los sentidos del gusto y el olfato. Son buenas fuentes la carne, el marisco, el queso, los frutos secos y los cereales integrales.',
 'El zinc és necessari per al creixement, la cicatrització, la immunitat i els sentits del gust i l''olfacte. En són bones fonts la carn, el marisc, el formatge, els fruits secs i els cereals integrals.'),
(18, 1, 'Vitamin A is essential for vision, skin and the immune system. It comes ready-made in liver, dairy fat and egg yolk, and as carotenes in orange and dark green vegetables; very high doses are toxic.',
 'La vitamina A es esencial para la visión, la piel y el sistema inmunitario. Está como tal en el hígado, la grasa láctea y la yema de huevo, y como carotenos en las verduras anaranjadas y de hoja verde oscura; en dosis muy altas es tóxica.',
 'La vitamina A és essencial per a la visió, la pell i el sistema immunitari. Es troba com a tal en el fetge, el greix de la llet i el rovell d''ou, i com a carotens en les verdures ataronjades i de fulla verd fosc; en dosis molt altes és tòxica.'),
(19, 1, 'Vitamin D helps absorb calcium and keeps bones strong. The skin makes it in sunlight; in food it is found mainly in oily fish, egg yolk and fortified products.',
 'La vitamina D ayuda a absorber el calcio y a mantener los huesos fuertes. La piel la produce con la luz solar; en los alimentos está sobre todo en el pescado azul, la yema de huevo y los productos enriquecidos.',
 'La vitamina D ajuda a absorbir el calci i a mantenir els ossos forts. La pell la produeix amb la llum del sol; en els aliments es troba sobretot en el peix blau, el rovell d''ou i els productes enriquits.'),
(20, 1, 'Vitamin E is an antioxidant that protects cell membranes from damage. Vegetable oils, nuts, seeds and green leafy vegetables are the main sources.',
 'La vitamina E es un antioxidante que protege las membranas celulares. Sus principales fuentes son los aceites vegetales, los frutos secos, las semillas y las verduras de hoja verde.',
 'La vitamina E és un antioxidant que protegeix les membranes cel·lulars. Les seves principals fonts són els olis vegetals, els fruits secs, les llavors i la verdura de fulla verda.'),
(21, 1, 'Thiamin (vitamin B1) is needed to obtain energy from carbohydrates and for nerve function. It is found in wholegrain cereals, pork, legumes and nuts.',
 'La tiamina (vitamina B1) es necesaria para obtener energía de los hidratos de carbono y para la función nerviosa. Se encuentra en los cereales integrales, la carne de cerdo, las legumbres y los frutos secos.',
 'La tiamina (vitamina B1) és necessària per obtenir energia dels hidrats de carboni i per a la funció nerviosa. Es troba en els cereals integrals, la carn de porc, els llegums i els fruits secs.'),
(22, 1, 'Riboflavin (vitamin B2) helps release energy from food and keeps skin and eyes healthy. Milk and dairy products, eggs, meat and green vegetables provide it.',
 'La riboflavina (vitamina B2) ayuda a liberar la energía de los alimentos y mantiene sanas la piel y la vista. La aportan la leche y los lácteos, los huevos, la carne y las verduras verdes.',
 'La riboflavina (vitamina B2) ajuda a alliberar l''energia dels aliments i manté sanes la pell i la vista. L''aporten la llet i els làctics, els ous, la carn i la verdura verda.'),
(23, 1, 'Niacin (vitamin B3) takes part in energy metabolism and keeps skin, nerves and digestion healthy. Meat, fish, cereals and nuts are rich in it, and the body can also make it from tryptophan.',
 'La niacina (vitamina B3) interviene en el metabolismo energético y mantiene sanos la piel, los nervios y la digestión. Abunda en la carne, el pescado, los cereales y los frutos secos, y el organismo también la obtiene del triptófano.',
 'La niacina (vitamina B3) intervé en el metabolisme energètic i manté sans la pell, els nervis i la digestió. Abunda en la carn, el peix, els cereals i els fruits secs, i l''organisme també l''obté del triptòfan.'),
(24, 1, 'Vitamin B6 is needed to use proteins and to form red blood cells and neurotransmitters. Meat, fish, bananas, cereals, nuts and legumes are good sources.',
 'La vitamina B6 es necesaria para aprovechar las proteínas y formar glóbulos rojos y neurotransmisores. Son buenas fuentes la carne, el pescado, el plátano, los cereales, los frutos secos y las legumbres.',
 'La vitamina B6 és necessària per aprofitar les proteïnes i formar glòbuls vermells i neurotransmissors. En són bones fonts la carn, el peix, el plàtan, els cereals, els fruits secs i els llegums.'),
(25, 1, 'Folate (vitamin B9) is needed for cell division and red blood cells; enough of it before and during pregnancy prevents neural tube defects. Leafy vegetables, legumes and nuts are rich in it.',
 'Los folatos (vitamina B9) son necesarios para la división celular y los glóbulos rojos; una ingesta suficiente antes y durante el embarazo previene defectos del tubo neural. Abundan en las verduras de hoja, las legumbres y los frutos secos.',
 'Els folats (vitamina B9) són necessaris per a la divisió cel·lular i els glòbuls vermells; una ingesta suficient abans i durant l''embaràs prevé defectes del tub neural. Abunden en la verdura de fulla, els llegums i els fruits secs.'),
(26, 1, 'Vitamin B12 is needed for red blood cells and the nervous system. It is found only in animal foods (meat, fish, eggs and dairy products), so vegans need supplements.',
 'La vitamina B12 es necesaria para formar glóbulos rojos y para el sistema nervioso. Solo se encuentra en alimentos de origen animal (carne, pescado, huevos y lácteos), por lo que los veganos necesitan suplementos.',
 'La vitamina B12 és necessària per formar glòbuls vermells i per al sistema nerviós. Només es troba en aliments d''origen animal (carn, peix, ous i làctics), per això els vegans necessiten suplements.'),
(27, 1, 'Vitamin C is an antioxidant needed for collagen, wound healing and immunity, and it improves iron absorption. Citrus fruit, kiwi, peppers, tomatoes and leafy vegetables are rich in it; long cooking destroys it.',
 'La vitamina C es un antioxidante necesario para el colágeno, la cicatrización y la inmunidad, y mejora la absorción del hierro. Abunda en los cítricos, el kiwi, el pimiento, el tomate y las verduras de hoja; la cocción prolongada la destruye.',
 'La vitamina C és un antioxidant necessari per al col·lagen, la cicatrització i la immunitat, i millora l''absorció del ferro. Abunda en els cítrics, el kiwi, el pebrot, el tomàquet i la verdura de fulla; la cocció prolongada la destrueix.'),
(1, 2, 'Inorganic arsenic is a toxic element from soil and water that accumulates especially in rice and rice products. Long-term exposure is linked to skin, lung and bladder cancer.',
 'El arsénico inorgánico es un elemento tóxico del suelo y del agua que se acumula sobre todo en el arroz y sus derivados. La exposición prolongada se asocia con cáncer de piel, pulmón y vejiga.',
 'L''arsènic inorgànic és un element tòxic del sòl i de l''aigua que s''acumula sobretot en l''arròs i els seus derivats. L''exposició prolongada s''associa amb càncer de pell, pulmó i bufeta.'),
(2, 2, 'Cadmium is a heavy metal that cereals, vegetables and shellfish take up from the soil; tobacco smoke is another source. It builds up in the kidneys, can damage them and weakens bones.',
 'El cadmio es un metal pesado que los cereales, las verduras y el marisco absorben del suelo; el humo del tabaco es otra fuente. Se acumula en los riñones, puede dañarlos y debilita los huesos.',
 'El cadmi és un metall pesant que els cereals, la verdura i el marisc absorbeixen del sòl; el fum del tabac n''és una altra font. S''acumula als ronyons, els pot danyar i afebleix els ossos.'),
(3, 2, 'Methylmercury accumulates along the food chain and reaches the highest levels in large predatory fish such as swordfish, shark and bluefin tuna. It harms the developing nervous system, so pregnant women and children should limit these fish.',
 'El metilmercurio se acumula en la cadena alimentaria y alcanza los niveles más altos en peces grandes depredadores como el pez espada, el tiburón y el atún rojo. Daña el sistema nervioso en desarrollo, por lo que embarazadas y niños deben limitar estos pescados.',
 'El metilmercuri s''acumula en la cadena alimentària i arriba als nivells més alts en peixos grans depredadors com el peix espasa, el tauró i la tonyina vermella. Danya el sistema nerviós en desenvolupament, per això embarassades i infants n''han de limitar el consum.'),
(4, 2, 'Lead is a toxic metal present in small amounts in many foods, mainly cereals, vegetables and game, and in water from old pipes. It affects the nervous system, especially in children, and raises blood pressure.',
 'El plomo es un metal tóxico presente en pequeñas cantidades en muchos alimentos, sobre todo cereales, verduras y carne de caza, y en el agua de tuberías antiguas. Afecta al sistema nervioso, especialmente en los niños, y eleva la presión arterial.',
 'El plom és un metall tòxic present en petites quantitats en molts aliments, sobretot cereals, verdura i carn de caça, i en l''aigua de canonades antigues. Afecta el sistema nerviós, especialment dels infants, i eleva la pressió arterial.'),
(5, 2, 'Dioxins (PCDD/F) are persistent by-products of combustion and industry that accumulate in animal fat, so fish, meat, eggs and dairy products are the main sources. They can harm the immune and hormonal systems and cause cancer.',
 'Las dioxinas (PCDD/F) son subproductos persistentes de la combustión y de la industria que se acumulan en la grasa animal, por lo que sus fuentes principales son el pescado, la carne, los huevos y los lácteos. Pueden dañar los sistemas inmunitario y hormonal y causar cáncer.',
 'Les dioxines (PCDD/F) són subproductes persistents de la combustió i de la indústria que s''acumulen en el greix animal, per això les seves fonts principals són el peix, la carn, els ous i els làctics. Poden danyar els sistemes immunitari i hormonal i causar càncer.'),
(6, 2, 'Dioxin-like PCBs are industrial chemicals, banned for decades, that persist in the environment and act like dioxins. They accumulate in oily fish and other animal fats.',
 'Los PCB similares a las dioxinas son compuestos industriales prohibidos desde hace décadas que persisten en el medio ambiente y actúan como las dioxinas. Se acumulan en el pescado azul y otras grasas animales.',
 'Els PCB similars a les dioxines són compostos industrials prohibits fa dècades que persisteixen en el medi ambient i actuen com les dioxines. S''acumulen en el peix blau i altres greixos animals.'),
(7, 2, 'Polychlorinated diphenyl ethers (PCDE) are impurities of chlorinated phenols, similar in structure to PCBs, found mainly in fish. Their toxicity is poorly known and no tolerable intake has been set.',
 'Los difeniléteres policlorados (PCDE) son impurezas de los fenoles clorados, de estructura parecida a los PCB, presentes sobre todo en el pescado. Su toxicidad se conoce poco y no se ha fijado una ingesta tolerable.',
 'Els difenilèters policlorats (PCDE) són impureses dels fenols clorats, d''estructura semblant als PCB, presents sobretot en el peix. La seva toxicitat és poc coneguda i no s''ha fixat cap ingesta tolerable.'),
(8, 2, 'Polybrominated diphenyl ethers (PBDE) are flame retardants from plastics, textiles and electronics that accumulate in fish and fatty foods. They may affect the thyroid and brain development; no tolerable intake has been set.',
 'Los difeniléteres polibromados (PBDE) son retardantes de llama de plásticos, textiles y aparatos electrónicos que se acumulan en el pescado y los alimentos grasos. Pueden afectar al tiroides y al desarrollo cerebral; no se ha fijado una ingesta tolerable.',
 'Els difenilèters polibromats (PBDE) són retardants de flama de plàstics, tèxtils i aparells electrònics que s''acumulen en el peix i els aliments grassos. Poden afectar la tiroide i el desenvolupament cerebral; no s''ha fixat cap ingesta tolerable.'),
(9, 2, 'Hexachlorobenzene (HCB) is an old fungicide and industrial by-product that persists in the environment and accumulates in fatty foods such as fish, dairy products and meat. It can damage the liver and may cause cancer.',
 'El hexaclorobenceno (HCB) es un antiguo fungicida y subproducto industrial que persiste en el medio ambiente y se acumula en alimentos grasos como el pescado, los lácteos y la carne. Puede dañar el hígado y es un posible cancerígeno.',
 'L''hexaclorobenzè (HCB) és un antic fungicida i subproducte industrial que persisteix en el medi ambient i s''acumula en aliments grassos com el peix, els làctics i la carn. Pot danyar el fetge i és un possible cancerigen.'),
(10, 2, 'Polychlorinated naphthalenes (PCN) are old industrial chemicals with dioxin-like effects, found at very low levels, mostly in fish. No tolerable intake has been set.',
 'Los naftalenos policlorados (PCN) son antiguos compuestos industriales con efectos parecidos a los de las dioxinas, presentes en niveles muy bajos, sobre todo en el pescado. No se ha fijado una ingesta tolerable.',
 'Els naftalens policlorats (PCN) són antics compostos industrials amb efectes semblants als de les dioxines, presents en nivells molt baixos, sobretot en el peix. No s''ha fixat cap ingesta tolerable.'),
(11, 2, 'Carcinogenic polycyclic aromatic hydrocarbons, such as benzo[a]pyrene, form when food is grilled, smoked or roasted and also come from polluted air. They damage DNA, so exposure should be as low as possible.',
 'Los hidrocarburos aromáticos policíclicos cancerígenos, como el benzo[a]pireno, se forman al asar, ahumar o tostar los alimentos y proceden también del aire contaminado. Dañan el ADN, por lo que la exposición debe ser la menor posible.',
 'Els hidrocarburs aromàtics policíclics cancerígens, com el benzo[a]pirè, es formen en rostir, fumar o torrar els aliments i provenen també de l''aire contaminat. Danyen l''ADN, per això l''exposició ha de ser la més baixa possible.'),
(12, 2, 'Polycyclic aromatic hydrocarbons (PAH) are a large group of compounds produced by incomplete burning of organic matter, found in smoked and grilled foods, oils, cereals and vegetables. Some of them cause cancer.',
 'Los hidrocarburos aromáticos policíclicos (HAP) son un amplio grupo de compuestos producidos por la combustión incompleta de materia orgánica, presentes en alimentos ahumados y a la brasa, aceites, cereales y verduras. Algunos son cancerígenos.',
 'Els hidrocarburs aromàtics policíclics (HAP) són un ampli grup de compostos produïts per la combustió incompleta de matèria orgànica, presents en aliments fumats i a la brasa, olis, cereals i verdura. Alguns són cancerígens.');

COMMIT;
