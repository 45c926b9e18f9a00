-- 表单主表数据（其余表由持久化对象的映射生成）
create table if not exists form_master_data (
    id bigint primary key,
    form_id bigint not null
);
